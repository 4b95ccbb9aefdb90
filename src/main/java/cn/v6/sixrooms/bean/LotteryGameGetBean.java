/*
 * Message payload holding a list of LotteryGameBean entries in content, which stays null until a
 * caller or parser sets it.
 */
package cn.v6.sixrooms.bean;

import cn.v6.sixrooms.v6library.bean.MessageBean;

import java.util.List;

public class LotteryGameGetBean extends MessageBean {
	private List<LotteryGameBean> content;

	public List<LotteryGameBean> getContent() {
		return content;
	}

	public void setContent(List<LotteryGameBean> content) {
		this.content = content;
	}
}
