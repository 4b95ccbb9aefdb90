package cn.v6.sixrooms.bean;

import cn.v6.sixrooms.v6library.bean.MessageBean;

/**
 * The radio room's voice channel key (typeID 701).
 */
public class RadioChannelKey extends MessageBean {
    private static final long serialVersionUID = 1L;
}
