/*
 * Replaces the fragment's cached repertoryBeans with the gift counts from one stock update, then
 * passes the same update to the gift box dialog if one exists.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.bean.UpdateGiftNumBean;
import cn.v6.sixrooms.v6library.network.RxSchedulersUtil;

/**
 * The user's stock of gifts changed (typeID 1201): kept for the gift box.
 */
final class GiftStockUpdateWork implements RxSchedulersUtil.CallBackThread {

    private final BaseRoomFragment fragment;
    private final UpdateGiftNumBean updateGiftNumBean;

    GiftStockUpdateWork(BaseRoomFragment fragment, UpdateGiftNumBean updateGiftNumBean) {
        this.fragment = fragment;
        this.updateGiftNumBean = updateGiftNumBean;
    }

    @Override
    public void work() {
        // Cleared first so the cache holds only the latest update; a null list in the bean leaves
        // it empty.
        fragment.repertoryBeans.clear();
        if (updateGiftNumBean.getGiftNumBeans() != null) {
            fragment.repertoryBeans.addAll(updateGiftNumBean.getGiftNumBeans());
        }
        // With no dialog made yet, only the cache changes.
        if (fragment.mGiftBoxDialog != null) {
            fragment.mGiftBoxDialog.notifyStockGiftDataChange(updateGiftNumBean);
        }
    }
}
