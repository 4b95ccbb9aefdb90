/*
 * Carries the four answer choices of one checkpoint quiz question on top of the MessageBean base.
 */
package cn.v6.sixrooms.bean;

import cn.v6.sixrooms.v6library.bean.MessageBean;

/**
 * <p>Title:CheckpointOptionsBean</p>
 * <p>Description:闯关答题Bean</p>
 */
public class CheckpointOptionsBean extends MessageBean {

	/**
	 * The fields are named with single capital letters, so each setter assigns its lowercase
	 * parameter without needing this.
	 */
	private String A; //选项A
	private String B; //选项B
	private String C; //选项C
	private String D; //选项D

	public String getA() {
		return A;
	}

	public void setA(String a) {
		A = a;
	}

	public String getB() {
		return B;
	}

	public void setB(String b) {
		B = b;
	}

	public String getC() {
		return C;
	}

	public void setC(String c) {
		C = c;
	}

	public String getD() {
		return D;
	}

	public void setD(String d) {
		D = d;
	}
}
