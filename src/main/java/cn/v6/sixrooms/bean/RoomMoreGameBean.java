/*
 * Describes one entry of the room's game list: a name, rank, type and link, plus the room (rid)
 * and user (uid) it belongs to. Every field is a string with only a getter.
 */
package cn.v6.sixrooms.bean;

import java.io.Serializable;

/**
 * A game of the room's game list.
 */
public class RoomMoreGameBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String name;
    private String rank;
    private String rid;
    private String type;
    private String uid;
    private String url;

    public String getName() {
        return name;
    }

    public String getRank() {
        return rank;
    }

    public String getRid() {
        return rid;
    }

    public String getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public String getUrl() {
        return url;
    }
}
