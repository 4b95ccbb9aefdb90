/*
 * Asks for the fans rank again after a gift; this is work run through RxSchedulersUtil.
 */
package cn.v6.sixrooms.ui.view;

import cn.v6.sixrooms.presenter.FansPresenter;
import cn.v6.sixrooms.v6library.bean.Gift;
import cn.v6.sixrooms.v6library.network.RxSchedulersUtil;

/**
 * A gift reached the anchor: the fans rank may have changed, so it is asked again.
 */
final class GiftUiSubscriber implements RxSchedulersUtil.CallBackThread {

    private final RoomTitleView titleView;
    private final Gift gift;

    GiftUiSubscriber(RoomTitleView titleView, Gift gift) {
        this.titleView = titleView;
        this.gift = gift;
    }

    @Override
    public void work() {
        String ruid = titleView.getRuid();
        // Only a gift whose tid, as a string, equals the room's ruid counts, e.g. tid 123 with
        // ruid "123". A null ruid or a special room skips the refresh.
        if (ruid != null && ruid.equals(String.valueOf(gift.getTid())) && !RoomTitleView.isSpecialRoom()) {
            FansPresenter.getInstance().updateNowFans(ruid, "0");
        }
    }
}
