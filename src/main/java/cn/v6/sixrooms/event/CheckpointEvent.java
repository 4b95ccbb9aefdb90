/*
 * Serializable event wrapping one arbitrary payload object, fixed at construction and read by
 * getData.
 */
package cn.v6.sixrooms.event;

import java.io.Serializable;

public class CheckpointEvent implements Serializable {
	public CheckpointEvent(Object obj){
		data = obj;
	}
	
	/**
	 * 事件传递的数据
	 */
	private Object data;

	public Object getData() {
		return data;
	}
	
}
