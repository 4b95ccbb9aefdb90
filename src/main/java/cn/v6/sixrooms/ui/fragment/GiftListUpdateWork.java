/*
 * A unit of work that carries one gift list reply to the fans presenter's singleton, holding the
 * fragment and the bean until work runs.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.bean.GiftListBean;
import cn.v6.sixrooms.presenter.FansPresenter;
import cn.v6.sixrooms.v6library.network.RxSchedulersUtil;

/**
 * The room's gift list arrived (the gift list command's reply): the fans rank shows it.
 */
final class GiftListUpdateWork implements RxSchedulersUtil.CallBackThread {

    private final BaseRoomFragment fragment;
    private final GiftListBean giftListBean;

    GiftListUpdateWork(BaseRoomFragment fragment, GiftListBean giftListBean) {
        this.fragment = fragment;
        this.giftListBean = giftListBean;
    }

    @Override
    public void work() {
        // Skipped once the fragment is detached, so a reply that arrives after the room has left
        // updates nothing.
        if (fragment.isAdded()) {
            FansPresenter.getInstance().updateGiftList(giftListBean.getContent());
        }
    }
}
