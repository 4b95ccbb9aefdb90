/*
 * A MessageBean subtype for the quiz timer that carries time, total and type as raw Strings, read
 * through getters.
 */
package cn.v6.sixrooms.bean;

import cn.v6.sixrooms.v6library.bean.MessageBean;

/**
 * A checkpoint quiz's time (typeID 1802).
 */
public class CheckpointTimeBean extends MessageBean {
    private static final long serialVersionUID = 1L;
    /**
     * This is a String, so it must be parsed before any countdown arithmetic.
     */
    private String time;
    private String total;
    private String type;

    public String getTime() {
        return time;
    }

    public String getTotal() {
        return total;
    }

    public String getType() {
        return type;
    }
}
