/*
 * Declares what a charm ranking component offers: refreshing rank data, opening a user info dialog
 * by uid, exposing the room interface and accepting a CharmRankCallBack.
 */
package cn.v6.sixrooms.utils.phone;

import cn.v6.sixrooms.interfaces.RoomActivityBusinessable;

public interface ICharmRank {

	/***
	 * 更新魅力值排行数据
	 */
	public void getCharmRank();

	/***
	 * 显示个人信息dialog
	 */
	public void showUerInfoDialog(String uid);

	/** 获取{@link cn.v6.sixrooms.interfaces.RoomActivityBusinessable}*/
	public RoomActivityBusinessable getRoomActivityBusinessable();

	/** 设置{@link CharmRankCallBack}*/
	void setCharmRankCallBack(CharmRankCallBack charmRankCallBack);

}
