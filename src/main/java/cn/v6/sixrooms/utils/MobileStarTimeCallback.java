/*
 * Turns the server's countdown into MobileStarHelp's state. A positive count becomes
 * STATE_COUNT_DOWN plus a message to the helper's handler, and zero or less becomes STATE_RECEIVE.
 * Errors become STATE_NOT_RECEIVE, reported to the callback directly. The state field is always
 * set before any message is sent.
 */
package cn.v6.sixrooms.utils;

import android.os.Message;

import cn.v6.sixrooms.engine.MobileStarTimeEngine;

/**
 * The countdown (whole seconds) until the stars can be received starts the helper's countdown;
 * nothing left means they can be received now. Errors count as nothing to receive.
 */
class MobileStarTimeCallback implements MobileStarTimeEngine.CallBack {

    private final MobileStarHelp help;

    MobileStarTimeCallback(MobileStarHelp help) {
        this.help = help;
    }

    @Override
    public void success(String countdown) {
        int seconds;
        try {
            // Surrounding spaces are trimmed; text that is not a number is treated as error 1007.
            seconds = Integer.parseInt(countdown.trim());
        } catch (NumberFormatException e) {
            error(1007);
            return;
        }
        if (seconds <= 0) {
            help.mobileStarState = MobileStarHelp.STATE_RECEIVE;
            help.handler.sendEmptyMessage(MobileStarHelp.STATE_RECEIVE);
            return;
        }
        help.mobileStarState = MobileStarHelp.STATE_COUNT_DOWN;
        Message msg = Message.obtain();
        msg.what = MobileStarHelp.STATE_COUNT_DOWN;
        msg.arg1 = seconds;
        // arg1 carries the seconds and obj the mm:ss text: "125" gives arg1 125 and "02:05".
        msg.obj = String.format("%02d:%02d", seconds / 60, seconds % 60);
        help.handler.sendMessage(msg);
    }

    @Override
    public void handleErrorInfo(String code, String msg) {
        // The server's code and message are dropped, and this counts as a plain error.
        error(0);
    }

    @Override
    public void error(int netcode) {
        help.mobileStarState = MobileStarHelp.STATE_NOT_RECEIVE;
        if (help.callback != null) {
            help.callback.onMobileStarState(help.mobileStarState);
        }
    }
}
