/*
 * Exposes the tm field inherited from MessageBean as a long through getTime.
 */
package cn.v6.sixrooms.bean;

import cn.v6.sixrooms.v6library.bean.MessageBean;

public class NoticeTmBean extends MessageBean {
	private static final long serialVersionUID = 1L;
	
	public long getTime() {
		return tm;
	}
}
