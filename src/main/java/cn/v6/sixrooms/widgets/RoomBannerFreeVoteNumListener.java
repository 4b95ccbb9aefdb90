/*
 * Passes a reported free vote count on to the banner layout, moving onto the UI thread before the
 * layout is touched.
 */
package cn.v6.sixrooms.widgets;

import cn.v6.sixrooms.listener.FreeVoteNumListener;
import cn.v6.sixrooms.v6library.bean.FreeVoteNumBean;
import cn.v6.sixrooms.v6library.network.RxSchedulersUtil;

/**
 * Shows the free vote count in the open event dialog, on the main thread.
 */
class RoomBannerFreeVoteNumListener implements FreeVoteNumListener {

    private final RoomBannerLayout layout;

    RoomBannerFreeVoteNumListener(RoomBannerLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onFreeVoteNum(final FreeVoteNumBean info) {
        RxSchedulersUtil.doOnUiThreadBySubscriber(new Runnable() {
            @Override
            public void run() {
                // A null report is not dropped: it is passed on as a null count, and the layout
                // decides what to show.
                layout.updateFreeVoteNum(info == null ? null : info.getNum());
            }
        });
    }
}
