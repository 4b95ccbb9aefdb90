/*
 * Handles the verify engine's answer for a vote. Success and server-reported errors both show the
 * server's message as a toast, and a bare error code goes to the shared error toast helper.
 */
package cn.v6.sixrooms.widgets;

import cn.v6.sixrooms.engine.VerifyEngine;
import cn.v6.sixrooms.v6library.utils.HandleErrorUtils;
import cn.v6.sixrooms.v6library.utils.ToastUtils;

/**
 * Shows the outcome of a verified vote; the vote message itself comes back over the socket.
 */
class RoomBannerVerifyCallback implements VerifyEngine.CallBack {

    private final RoomBannerLayout layout;

    RoomBannerVerifyCallback(RoomBannerLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onVerified(String message) {
        // Only the message is shown; nothing on the layout changes here.
        ToastUtils.showToast(message);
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
