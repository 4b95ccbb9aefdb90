/*
 * Describes one floating event banner: its eid, logo, a page link to open, a sign link and a
 * status. All five are strings with getters only, so status has to be compared as text.
 */
package cn.v6.sixrooms.bean;

import java.io.Serializable;

/**
 * An event banner floating in the room.
 */
public class RoomEventFloatBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String eid;
    private String elogo;
    private String h5url;
    private String signurl;
    private String status;

    public String getEid() {
        return eid;
    }

    public String getElogo() {
        return elogo;
    }

    public String getH5url() {
        return h5url;
    }

    public String getSignurl() {
        return signurl;
    }

    public String getStatus() {
        return status;
    }
}
