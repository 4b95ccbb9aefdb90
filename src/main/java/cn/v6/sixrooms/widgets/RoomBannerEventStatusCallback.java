/*
 * Receives the status answer for the one banner bean it was built with. On success it stores the
 * status on the layout first and then asks the layout to show the event dialog for that bean. A
 * server-reported error or a bare error code only shows a toast, so no dialog opens on failure.
 */
package cn.v6.sixrooms.widgets;

import cn.v6.sixrooms.bean.CommonEventStatusBean;
import cn.v6.sixrooms.bean.RoomEventFloatBean;
import cn.v6.sixrooms.engine.CommonEventStatusEngine;
import cn.v6.sixrooms.v6library.utils.HandleErrorUtils;
import cn.v6.sixrooms.v6library.utils.ToastUtils;

/**
 * Keeps the event status the server gave and shows the event dialog for the bean this callback
 * was built with.
 */
class RoomBannerEventStatusCallback implements CommonEventStatusEngine.CallBack {

    private final RoomBannerLayout layout;
    private final RoomEventFloatBean bean;

    RoomBannerEventStatusCallback(RoomBannerLayout layout, RoomEventFloatBean bean) {
        this.layout = layout;
        this.bean = bean;
    }

    @Override
    public void onEventStatus(CommonEventStatusBean statusBean) {
        layout.commonEventStatusBean = statusBean;
        RoomBannerLayout.showCommonEventDialog(layout, bean);
    }

    @Override
    public void handleErrorInfo(String flag, String message) {
        ToastUtils.showToast(message);
    }

    @Override
    public void error(int code) {
        HandleErrorUtils.showErrorToast(code);
    }
}
