/*
 * Exposes the tm value inherited from MessageBean as a long through getTime, and adds no state of
 * its own.
 */
package cn.v6.sixrooms.bean;

import cn.v6.sixrooms.v6library.bean.MessageBean;

public class FansListTmBean extends MessageBean {
	private static final long serialVersionUID = 1L;
	
	public long getTime() {
		return tm;
	}
}
