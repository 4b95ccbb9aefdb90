/*
 * Chat message carrying a countdown string and a list of OnHeadlineBean entries, adding both to
 * the inherited type and timestamp.
 */
package cn.v6.sixrooms.v6library.bean;

import java.util.List;

/**
 * @Description:上头条相关信息，包含上头条的人的列表
 */
public class OnHeadlineBeans extends MessageBean{
	private String countdown;
	private List<OnHeadlineBean> top8;
	public String getCountdown() {
		return countdown;
	}
	public void setCountdown(String countdown) {
		this.countdown = countdown;
	}
	public List<OnHeadlineBean> getTop8() {
		return top8;
	}
	public void setTop8(List<OnHeadlineBean> top8) {
		this.top8 = top8;
	}
}
