/*
 * Message that holds a list of RepertoryBean entries for updating gift counts. The list is stored
 * and returned by reference, so a caller that changes it after setting or getting it also changes
 * what this bean holds.
 */
package cn.v6.sixrooms.bean;

import cn.v6.sixrooms.v6library.bean.MessageBean;
import cn.v6.sixrooms.v6library.bean.RepertoryBean;

import java.util.ArrayList;

/**
 * @ClassName UpdateGiftNumBean
 * @Description 单个礼物更新礼物数量
 */
public class UpdateGiftNumBean extends MessageBean   {
	
	private static final long serialVersionUID = 1L;

    /**
     * 背包数
     */
	private ArrayList<RepertoryBean> giftNumBeans;
	
	/**
	 * The no-argument constructor leaves the list null, so readers must check for null before they
	 * iterate it.
	 */
	public UpdateGiftNumBean() {}
	
	public UpdateGiftNumBean(
			ArrayList<RepertoryBean> giftNumBeans) {
		super();
		this.giftNumBeans = giftNumBeans;
	}

	public ArrayList<RepertoryBean> getGiftNumBeans() {
		return giftNumBeans;
	}

	public void setGiftNumBeans(ArrayList<RepertoryBean> giftNumBeans) {
		this.giftNumBeans = giftNumBeans;
	}

	@Override
	public String toString() {
		return "UpdateGiftNumBean [RepertoryBean=" + giftNumBeans
				+ "]";
	}

	
}
