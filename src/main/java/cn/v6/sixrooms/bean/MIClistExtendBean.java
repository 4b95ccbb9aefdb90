/*
 * Groups mic entries into an online list and an applying list, plus the current user's own entry.
 * The constructor starts both lists empty, so they read as empty rather than null until a setter
 * replaces them.
 */
package cn.v6.sixrooms.bean;

import java.util.ArrayList;
import java.util.List;

public class MIClistExtendBean {
	private List<RadioMICListBean.RadioMICContentBean> onlineMIClist;
	private List<RadioMICListBean.RadioMICContentBean> applyingMIClist;
	/**
	 * myselfMICBean is not initialised and stays null until it is set.
	 */
	private RadioMICListBean.RadioMICContentBean myselfMICBean;

	public MIClistExtendBean() {
		// The setters replace these lists with the caller's own reference rather than copying
		// them.
		onlineMIClist = new ArrayList<RadioMICListBean.RadioMICContentBean>();
		applyingMIClist = new ArrayList<RadioMICListBean.RadioMICContentBean>();
	}

	public List<RadioMICListBean.RadioMICContentBean> getOnlineMIClist() {
		return onlineMIClist;
	}

	public void setOnlineMIClist(List<RadioMICListBean.RadioMICContentBean> onlineMIClist) {
		this.onlineMIClist = onlineMIClist;
	}

	public List<RadioMICListBean.RadioMICContentBean> getApplyingMIClist() {
		return applyingMIClist;
	}

	public void setApplyingMIClist(List<RadioMICListBean.RadioMICContentBean> applyingMIClist) {
		this.applyingMIClist = applyingMIClist;
	}

	public RadioMICListBean.RadioMICContentBean getMyselfMICBean() {
		return myselfMICBean;
	}

	public void setMyselfMICBean(RadioMICListBean.RadioMICContentBean myselfMICBean) {
		this.myselfMICBean = myselfMICBean;
	}


}
