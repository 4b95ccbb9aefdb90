package cn.v6.sixrooms.interfaces;

/**
 * The room's live actions that the More dialog offers; the room screen hands them in.
 */
public interface RoomLiveCallBack {
}
