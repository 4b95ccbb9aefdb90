/*
 * Serializable data for the answer-card screen of the checkpoint quiz, holding availability, usage
 * counts, limits and a question flag as strings. It does not extend MessageBean, so it carries
 * none of the shared message fields.
 */
package cn.v6.sixrooms.bean;

import java.io.Serializable;

/**
 * <p>Title: 闯关使用答题卡界面数据</p>
 * <p>Description:闯关使用答题卡界面数据</p>
 */
public class CheckpointCardBean implements Serializable {

	private String allow;//可用答题卡数量
	private String card_use;//是否使用答题卡
	private String card_used;//使用答题卡数量
	/**
	 * card_used and card_usenum are independent fields, and setting one leaves the other
	 * untouched.
	 */
	private String card_usenum;//使用答题卡数量
	private String card_total;//总共用了多少张答题卡
	private String card_usemax;//可使用最大的答题卡数
	/**
	 * judge is a String, so callers must match the flag values as the texts "1" and "2", not as
	 * numbers.
	 */
	private String judge;//判断是否出题的标志，1:最后一题，2非最后一题

	public String getAllow() {
		return allow;
	}

	public void setAllow(String allow) {
		this.allow = allow;
	}


	public String getCard_use() {
		return card_use;
	}

	public void setCard_use(String card_use) {
		this.card_use = card_use;
	}

	public String getCard_used() {
		return card_used;
	}

	public void setCard_used(String card_used) {
		this.card_used = card_used;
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

	public String getCard_usemax() {
		return card_usemax;
	}

	public void setCard_usemax(String card_usemax) {
		this.card_usemax = card_usemax;
	}

	public String getJudge() {
		return judge;
	}

	public void setJudge(String judge) {
		this.judge = judge;
	}
}
