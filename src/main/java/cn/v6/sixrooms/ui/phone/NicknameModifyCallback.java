/*
 * Rename callback for PersonalEditActivity. On success it updates the shared userBean, stores it
 * through UserInfoUtils, then redraws the nickname.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.engine.NameModifyEngine;
import cn.v6.sixrooms.v6library.utils.HandleErrorUtils;
import cn.v6.sixrooms.v6library.utils.UserInfoUtils;

/**
 * Keeps and shows the nickname the server took.
 */
class NicknameModifyCallback implements NameModifyEngine.CallBack {

    private final PersonalEditActivity activity;

    NicknameModifyCallback(PersonalEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void modifySucceed(String alias) {
        // The alias returned by the server is stored, not the text typed, and it is set before
        // setUserBean so the stored bean has it.
        activity.userBean.setAlias(alias);
        UserInfoUtils.setUserBean(activity.userBean);
        activity.showNickname();
    }

    @Override
    public void handleErrorInfo(String code, String msg) {
        // Refusals go to HandleErrorUtils with the activity, and network failures go to an
        // error-code toast.
        HandleErrorUtils.handleErrorResult(code, msg, activity);
    }

    @Override
    public void error(int code) {
        HandleErrorUtils.showErrorToast(code);
    }
}
