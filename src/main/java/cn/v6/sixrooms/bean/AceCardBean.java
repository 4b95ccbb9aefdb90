/*
 * A read-only holder of the anchor's uid and card total, with the total kept as the string
 * received.
 */
package cn.v6.sixrooms.bean;

import java.io.Serializable;

/**
 * The ace cards an anchor holds.
 */
public class AceCardBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String uid;
    private String total;

    public String getUid() {
        return uid;
    }

    public String getTotal() {
        return total;
    }
}
