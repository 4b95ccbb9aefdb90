/*
 * Writes the bind result into three fields of the settings activity, then has its static
 * updateBindStateView redraw from them; server errors and error codes go to the shared handlers.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.v6library.engine.BundleInfoEngine;
import cn.v6.sixrooms.v6library.utils.HandleErrorUtils;

/**
 * Shows whether a phone is bound, and keeps what binding one needs.
 */
class BundleInfoCallback implements BundleInfoEngine.CallBack {

    private final NewSettingActivity activity;

    BundleInfoCallback(NewSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void bundleInfo(boolean isBound, String mobile, String isNeedPassword) {
        activity.isPhoneBound = isBound;
        activity.phoneNumber = mobile;
        // isNeedPassword is kept, unparsed, as a string in the field password.
        activity.password = isNeedPassword;
        // Called after all three fields are set, so the view reads one consistent state.
        NewSettingActivity.updateBindStateView(activity);
    }

    @Override
    public void handleErrorInfo(String code, String msg) {
        HandleErrorUtils.handleErrorResult(code, msg, activity);
    }

    @Override
    public void error(int code) {
        HandleErrorUtils.showErrorToast(code);
    }
}
