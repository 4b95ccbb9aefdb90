/*
 * Handles the result of asking for mobile stars: every outcome, whether success, server error or
 * network failure, ends by asking MobileStarHelp for the stars' state again.
 */
package cn.v6.sixrooms.utils;

import cn.v6.sixrooms.engine.GainMobileStarsEngine;
import cn.v6.sixrooms.v6library.utils.ToastUtils;

/**
 * Stars received (or refused): the server's message is shown and the next countdown asked for.
 */
class GainMobileStarsCallback implements GainMobileStarsEngine.CallBack {

    private final MobileStarHelp help;

    GainMobileStarsCallback(MobileStarHelp help) {
        this.help = help;
    }

    @Override
    public void success(String msg) {
        ToastUtils.showToast(msg);
        help.getMobileStarState();
    }

    @Override
    public void handleErrorInfo(String code, String msg) {
        ToastUtils.showToast(msg);
        help.getMobileStarState();
    }

    @Override
    public void error(int netcode) {
        // A network failure shows no toast; only the state is asked for again.
        help.getMobileStarState();
    }
}
