/*
 * Message payload with two string flags that tell whether the room is a checkpoint-quiz room and
 * whether the quiz is open. toString prints both flags for logging.
 */
package cn.v6.sixrooms.bean;

import cn.v6.sixrooms.v6library.bean.MessageBean;

/**
 * <p>Title: 闯关房间状态</p>
 * <p>Description: 闯关房间状态，用来判断是否是闯关房间，就是否开启闯关</p>
 */
public class CheckpointStatusBean extends MessageBean {
	/**
	 * Both flags are strings, so callers compare their text rather than testing a boolean.
	 */
	private String eventRoom;
	private String eventOpen;

	public String getEventRoom() {
		return eventRoom;
	}

	public void setEventRoom(String eventRoom) {
		this.eventRoom = eventRoom;
	}

	public String getEventOpen() {
		return eventOpen;
	}

	public void setEventOpen(String eventOpen) {
		this.eventOpen = eventOpen;
	}

	@Override
	public String toString() {
		return "CheckpointStatusBean{" +
				"eventRoom='" + eventRoom + '\'' +
				", eventOpen='" + eventOpen + '\'' +
				'}';
	}
}
