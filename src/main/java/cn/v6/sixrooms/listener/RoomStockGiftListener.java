/*
 * Receives the UpdateGiftNumBean used to set up stock gifts.
 */
package cn.v6.sixrooms.listener;

import cn.v6.sixrooms.bean.UpdateGiftNumBean;

public interface RoomStockGiftListener {
	void initStockGifts(UpdateGiftNumBean updateGiftNumBean);
}
