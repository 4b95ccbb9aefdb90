package cn.v6.sixrooms.bean;

import cn.v6.sixrooms.v6library.bean.MessageBean;

/**
 * A broadcast to all rooms (typeID 138).
 */
public class BroadcastBean extends MessageBean {
    private static final long serialVersionUID = 1L;
    private String from;
    private String to;

    public void setFrom(String from) {
        this.from = from;
    }

    public void setTo(String to) {
        this.to = to;
    }
}
