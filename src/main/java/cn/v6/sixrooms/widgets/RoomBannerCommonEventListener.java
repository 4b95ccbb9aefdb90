/*
 * Receives vote status updates for the open event and applies them on the UI thread.
 */
package cn.v6.sixrooms.widgets;

import cn.v6.sixrooms.bean.CommonEventStatusBean;
import cn.v6.sixrooms.socket.chat.CommonEventVoteMsgCallBack;
import cn.v6.sixrooms.v6library.network.RxSchedulersUtil;

/**
 * Keeps the open event dialog's vote message current (typeID 1350), on the main thread.
 */
class RoomBannerCommonEventListener implements CommonEventVoteMsgCallBack {

    private final RoomBannerLayout layout;

    RoomBannerCommonEventListener(RoomBannerLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onCommonEventStatusUpdate(final CommonEventStatusBean bean) {
        RxSchedulersUtil.doOnUiThreadBySubscriber(new Runnable() {
            @Override
            public void run() {
                // The bean is stored on the layout before updateVoteMsg runs, so
                // commonEventStatusBean always holds the status last shown.
                layout.commonEventStatusBean = bean;
                layout.updateVoteMsg(bean);
            }
        });
    }
}
