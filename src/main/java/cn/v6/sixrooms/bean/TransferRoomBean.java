/*
 * Message payload that pairs a content string with a RoomInfo and travels as a MessageBean. The
 * accessors do no checks, so either field stays null until it is set.
 */
package cn.v6.sixrooms.bean;

import cn.v6.sixrooms.v6library.bean.MessageBean;
import cn.v6.sixrooms.v6library.bean.RoomInfo;

/**
 * @ClassName TransferRoomBean
 * @Description 自动中转弹框消息通道协议实体类
 */
public class TransferRoomBean extends MessageBean {
    /**消息内容*/
    private String content;

    /**
     * The setter stores the room details by reference, exactly as given.
     */
    private RoomInfo roomInfo;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    public void setRoomInfo(RoomInfo roomInfo) {
        this.roomInfo = roomInfo;
    }
}
