/*
 * A read-only holder of a card gift: the sender's id, room and name (fid, frid, from), the
 * receiver's (toid, torid, to), the count num as a string, and the sender's coin6rank. Here the
 * receiver fields are named toid and torid.
 */
package cn.v6.sixrooms.bean;

import cn.v6.sixrooms.v6library.bean.MessageBean;

/**
 * Ace cards given to an anchor (typeIDs 1722, 1740).
 */
public class AnchorCardBean extends MessageBean {
    private static final long serialVersionUID = 1L;
    private String fid;
    private String frid;
    private String from;
    private String to;
    private String toid;
    private String torid;
    private String num;
    private String coin6rank;

    public String getFid() {
        return fid;
    }

    public String getFrid() {
        return frid;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getToid() {
        return toid;
    }

    public String getTorid() {
        return torid;
    }

    public String getNum() {
        return num;
    }

    public String getCoin6rank() {
        return coin6rank;
    }
}
