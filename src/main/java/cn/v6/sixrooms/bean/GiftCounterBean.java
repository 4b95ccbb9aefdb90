/*
 * Message payload for a gift counter tied to one gift id. It holds the current count, a
 * breakpoint, a remaining count and two flags, all as strings.
 */
package cn.v6.sixrooms.bean;

import cn.v6.sixrooms.v6library.bean.MessageBean;

public class GiftCounterBean extends MessageBean {

	private String propId; //计数器绑定礼物id
	/**
	 * curNum and numMax are text, so checking whether one has reached the other needs parsing
	 * first. Compared as strings, "9" sorts after "10".
	 */
	private String curNum; //当前计数
	private String numMax; //断点
	private String count; //触发断点，剩余礼物连连看实时个数
	private String isShowDraw; //确定抽奖按钮是否出现
	private String isOpen;//是否支持礼物计数器

	public String getPropId() {
		return propId;
	}

	public void setPropId(String propId) {
		this.propId = propId;
	}

	public String getCurNum() {
		return curNum;
	}

	public void setCurNum(String curNum) {
		this.curNum = curNum;
	}

	public String getNumMax() {
		return numMax;
	}

	public void setNumMax(String numMax) {
		this.numMax = numMax;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getIsShowDraw() {
		return isShowDraw;
	}

	public void setIsShowDraw(String isShowDraw) {
		this.isShowDraw = isShowDraw;
	}

	public String getIsOpen() {
		return isOpen;
	}

	public void setIsOpen(String isOpen) {
		this.isOpen = isOpen;
	}

	
	


}
