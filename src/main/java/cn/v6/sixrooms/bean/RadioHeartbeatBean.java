package cn.v6.sixrooms.bean;

import cn.v6.sixrooms.v6library.bean.MessageBean;

/**
 * A radio mic heartbeat (typeID 909).
 */
public class RadioHeartbeatBean extends MessageBean {
    private static final long serialVersionUID = 1L;
}
