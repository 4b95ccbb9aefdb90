/*
 * Serializable pair of string counts for the answer-card screen, one for cards available and one
 * for cards to be used. Both stay null until set and are stored unparsed.
 */
package cn.v6.sixrooms.bean;

import java.io.Serializable;

/**
 * <p>Title: 闯关使用答题卡界面“可用答题卡”“需使用答题卡”的数量</p>
 * <p>Description: 闯关使用答题卡界面“可用答题卡”“需使用答题卡”的数量</p>
 */
public class CheckpointCardNumBean implements Serializable {
	private String num;//可用答题卡数量
	private String use_cards; //使用答题卡数量

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}


	public String getUse_cards() {
		return use_cards;
	}

	public void setUse_cards(String use_cards) {
		this.use_cards = use_cards;
	}

}
