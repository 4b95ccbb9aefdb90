/*
 * Carries one answer result in the checkpoint quiz on top of the MessageBean base. It adds
 * answer-card usage counts, the user's answer and an info text, all as plain strings with
 * pass-through accessors and no validation.
 */
package cn.v6.sixrooms.bean;

import cn.v6.sixrooms.v6library.bean.MessageBean;

/**
 * <p>Title:CheckpointAnswerBean</p>
 * <p>Description:闯关答题Bean</p>
 */
public class CheckpointAnswerBean extends MessageBean {

	private String card_use; //是否使用答题卡
	private String card_usenum; //使用答题卡数量
	private String card_total; //可以适用最大答题卡数量

	/**
	 * user_answer and info have no declared format, so callers read them as raw text.
	 */
	private String user_answer;
	private String info;

	public String getCard_use() {
		return card_use;
	}

	public void setCard_use(String card_use) {
		this.card_use = card_use;
	}

	public String getCard_usenum() {
		return card_usenum;
	}

	public void setCard_usenum(String card_usenum) {
		this.card_usenum = card_usenum;
	}

	public String getCard_total() {
		return card_total;
	}

	public void setCard_total(String card_total) {
		this.card_total = card_total;
	}

	public String getUser_answer() {
		return user_answer;
	}

	public void setUser_answer(String user_answer) {
		this.user_answer = user_answer;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}
}
