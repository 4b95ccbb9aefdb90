/*
 * CaptchaEngine callback for banner votes. A gt/challenge pair opens the slide captcha through the
 * layout's SlideTypeManager, created on first need and then reused. Server messages are shown as
 * toasts as given, and error codes go to HandleErrorUtils.
 */
package cn.v6.sixrooms.widgets;

import cn.v6.sixrooms.engine.CaptchaEngine;
import cn.v6.sixrooms.v6library.utils.HandleErrorUtils;
import cn.v6.sixrooms.v6library.utils.SlideTypeManager;
import cn.v6.sixrooms.v6library.utils.ToastUtils;

/**
 * Shows the geetest dialog with the parameters the server gave.
 */
class RoomBannerCaptchaCallback implements CaptchaEngine.CallBack {

    private final RoomBannerLayout layout;

    RoomBannerCaptchaCallback(RoomBannerLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onCaptcha(String gt, String challenge) {
        // The manager is kept on the layout, so this callback and RoomBannerEventDialogCallback
        // share one instance; the layout itself is its second argument.
        if (layout.slideTypeManager == null) {
            layout.slideTypeManager = new SlideTypeManager(layout.getActivity(), layout);
        }
        layout.slideTypeManager.showGt(gt, challenge);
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
