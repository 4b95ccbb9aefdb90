/*
 * A Serializable holder for the room's list of RoomMoreGameBean entries. Serializing it also
 * serializes each entry, so that type must be Serializable as well.
 */
package cn.v6.sixrooms.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The room's game list.
 */
public class GetGameListForRoomBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<RoomMoreGameBean> content;

    public List<RoomMoreGameBean> getContent() {
        return content;
    }
}
