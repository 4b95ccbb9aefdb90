/*
 * Read-only red-packet message carrying fid, frid, the sender's name in from, and num, an int that
 * stays 0 if never set.
 */
package cn.v6.sixrooms.bean;

import cn.v6.sixrooms.v6library.bean.MessageBean;

/**
 * Red packets sent to the anchor (typeID 1304).
 */
public class SubRedBean extends MessageBean {
    private static final long serialVersionUID = 1L;
    private String fid;
    private String frid;
    private String from;
    private int num;

    public String getFid() {
        return fid;
    }

    public String getFrid() {
        return frid;
    }

    public String getFrom() {
        return from;
    }

    public int getNum() {
        return num;
    }
}
