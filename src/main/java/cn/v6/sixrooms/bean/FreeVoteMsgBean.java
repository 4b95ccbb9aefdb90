/*
 * A MessageBean subtype for a free-vote message. It carries the fid, frid and from values and the
 * content text as Strings, all read through getters.
 */
package cn.v6.sixrooms.bean;

import cn.v6.sixrooms.v6library.bean.MessageBean;

/**
 * Free votes given to the anchor (typeID 1305).
 */
public class FreeVoteMsgBean extends MessageBean {
    private static final long serialVersionUID = 1L;
    private String fid;
    private String frid;
    private String from;
    /**
     * The text of the vote message, kept unparsed as received.
     */
    private String content;

    public String getFid() {
        return fid;
    }

    public String getFrid() {
        return frid;
    }

    public String getFrom() {
        return from;
    }

    public String getContent() {
        return content;
    }
}
