package cn.v6.sixrooms.bean;

import cn.v6.sixrooms.v6library.bean.MessageBean;

/**
 * A notice to the room (typeID 1705).
 */
public class PublicNoticeBean extends MessageBean {
    private static final long serialVersionUID = 1L;
}
