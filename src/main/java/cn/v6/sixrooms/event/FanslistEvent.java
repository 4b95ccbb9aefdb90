/*
 * Event carrying one FanslistBean, fixed at construction and exposed only through a getter, with
 * no setter.
 */
package cn.v6.sixrooms.event;

import cn.v6.sixrooms.bean.FanslistBean;

public class FanslistEvent {
	private FanslistBean fanslistBean;
	
	

	public FanslistEvent(FanslistBean fanslistBean) {
		super();
		this.fanslistBean = fanslistBean;
	}



	public FanslistBean getFanslistBean() {
		return fanslistBean;
	}


	
}
