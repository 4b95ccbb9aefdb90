/*
 * Serializable holder for the single URL string used when the checkpoint quiz times out. The URL
 * stays null until set.
 */
package cn.v6.sixrooms.bean;

import java.io.Serializable;

/**
 * <p>Title: EventOvertimeFloat</p>
 * <p>Description: 闯关超时判断是否出浮层</p>
 */
public class EventOvertimeFloat implements Serializable {
	private String floaturl;

	public String getFloaturl() {
		return floaturl;
	}

	public void setFloaturl(String floaturl) {
		this.floaturl = floaturl;
	}
}
