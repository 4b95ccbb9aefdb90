/*
 * A MessageBean subtype for a room notice. It carries the sender and target names, the target's
 * ids, the message text and the background, all as read-only Strings.
 */
package cn.v6.sixrooms.bean;

import cn.v6.sixrooms.v6library.bean.MessageBean;

/**
 * A notice to the room (typeID 1705): a confession from uname to tname (trid, tuid), its text (msg)
 * and background (bg).
 */
public class PublicNoticeBean extends MessageBean {
    private static final long serialVersionUID = 1L;
    private String bg;
    private String msg;
    private String uname;
    private String tname;
    /**
     * trid and tuid identify the target named by tname, so they can be used to open that user's
     * room or profile.
     */
    private String trid;
    private String tuid;

    public String getBg() {
        return bg;
    }

    public String getMsg() {
        return msg;
    }

    public String getUname() {
        return uname;
    }

    public String getTname() {
        return tname;
    }

    public String getTrid() {
        return trid;
    }

    public String getTuid() {
        return tuid;
    }
}
