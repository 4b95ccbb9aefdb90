/*
 * Serializable, read-only pair of uid and rid filled by parsing; RoommsgBean keeps one in
 * roomInfo.
 */
package cn.v6.sixrooms.v6library.bean;

import java.io.Serializable;

/**
 * A room a message points to: the anchor's uid and the room number.
 */
public class RoomInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String uid;
    private String rid;

    public String getUid() {
        return uid;
    }

    public String getRid() {
        return rid;
    }
}
