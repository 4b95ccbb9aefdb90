package cn.v6.sixrooms.bean;

/**
 * A room's banner notice (room-getRoomNotice.php).
 */
public class RoomNoticeBean {
}
