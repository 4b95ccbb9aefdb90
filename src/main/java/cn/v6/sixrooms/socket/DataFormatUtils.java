/*
 * Turns gift data into GiftListItemBean items and keeps only gifts that the local gift table,
 * reached through a shared ReadGiftEngine, knows by id. One overload filters and reverses a whole
 * GiftListBean and fills in picture URLs; the other converts a single received Gift or returns
 * null.
 */
package cn.v6.sixrooms.socket;

import cn.v6.sixrooms.bean.GiftListBean;
import cn.v6.sixrooms.bean.GiftListItemBean;
import cn.v6.sixrooms.engine.ReadGiftEngine;
import cn.v6.sixrooms.v6library.bean.Gift;

import java.util.ArrayList;
import java.util.List;

public class DataFormatUtils {

	/**
	 * One engine instance is created when the class loads and is shared by both methods.
	 */
	private static ReadGiftEngine readGiftEngine = new ReadGiftEngine();

	/**
	 * 倒序返回本地礼物表中存在的礼物，并填充图片地址
	 */
	public static List<GiftListItemBean> formatGiftList(GiftListBean giftListBean) {
		List<GiftListItemBean> giftList = giftListBean.getContent();
		List<GiftListItemBean> giftBean_s = new ArrayList<GiftListItemBean>();
		// Walks from the last index down, so the result is reversed: content [A, B, C] with B
		// unknown locally yields [C, A].
		for (int i = giftList.size() - 1; i >= 0; i--) {
			GiftListItemBean giftBean = giftList.get(i);
			String itemId = giftBean.getItem();
			Gift gift = readGiftEngine.getGiftBeanById(itemId);
			if (gift != null) {
				// The URL comes from the local table's gift, and the incoming item is changed in
				// place before it is added.
				giftBean.setPicUrl(gift.getSpic().getImg());
				giftBean_s.add(giftBean);
			}
		}
		return giftBean_s;
	}

	/**
	 * 本地礼物表中没有该礼物时返回 null
	 */
	public static GiftListItemBean formatGiftList(Gift gift) {
		Gift serverGiftBean = readGiftEngine.getGiftBeanById(gift.getId());
		if (serverGiftBean != null) {
			GiftListItemBean giftListItemBean = new GiftListItemBean();
			giftListItemBean.setUname(gift.getFrom());
			giftListItemBean.setItem(gift.getId());
			giftListItemBean.setNum(gift.getNum() + "");
			// The URL here is read from the incoming gift, while serverGiftBean only decides
			// whether an item is built at all.
			giftListItemBean.setPicUrl(gift.getSpic().getImg());
			giftListItemBean.setCoin6rank(gift.getCoin6Rank());
			giftListItemBean.setUid(String.valueOf(gift.getFid()));
			return giftListItemBean;
		}
		return null;
	}

}
