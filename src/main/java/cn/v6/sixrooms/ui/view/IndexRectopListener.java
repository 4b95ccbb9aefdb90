/*
 * Shows or hides the title bar's recommendation image when the recommendation state arrives.
 */
package cn.v6.sixrooms.ui.view;

import android.view.View;

import cn.v6.sixrooms.bean.IndexrectopInitBean;
import cn.v6.sixrooms.listener.IndexrectopListener;
import cn.v6.sixrooms.v6library.network.RxSchedulersUtil;

/**
 * The anchor is on the hall's recommended list: the title bar shows the badge.
 */
final class IndexRectopListener implements IndexrectopListener {

    private final RoomTitleView titleView;

    IndexRectopListener(RoomTitleView titleView) {
        this.titleView = titleView;
    }

    @Override
    public void onIndexrectop(final IndexrectopInitBean indexrectopBean) {
        // The visibility change is handed to RxSchedulersUtil.doOnUiThreadBySubscriber instead of
        // being made directly in the callback.
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.CallBackThread() {
            @Override
            public void work() {
                // Any non-null bean shows the image, whatever it holds; null hides it and frees
                // its space (GONE).
                titleView.hostRecommendImage.setVisibility(indexrectopBean != null ? View.VISIBLE : View.GONE);
            }
        });
    }
}
