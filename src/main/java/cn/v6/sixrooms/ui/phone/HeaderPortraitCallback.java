/*
 * Upload callback for PersonalEditActivity. On success it updates the activity's shared userBean,
 * stores it through UserInfoUtils, then redraws the avatar.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.engine.UploadHeadPortraitEngine;
import cn.v6.sixrooms.v6library.utils.HandleErrorUtils;
import cn.v6.sixrooms.v6library.utils.UserInfoUtils;

/**
 * Keeps and shows the head portrait the server stored.
 */
class HeaderPortraitCallback implements UploadHeadPortraitEngine.CallBack {

    private final PersonalEditActivity activity;

    HeaderPortraitCallback(PersonalEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void uploadSucceed(String picuser) {
        // The bean is changed before setUserBean, so what gets stored already holds the new
        // picuser.
        activity.userBean.setPicuser(picuser);
        UserInfoUtils.setUserBean(activity.userBean);
        activity.showAvatar();
    }

    @Override
    public void handleErrorInfo(String code, String msg) {
        // Refusals go to HandleErrorUtils together with the activity; network failures go to an
        // error-code toast.
        HandleErrorUtils.handleErrorResult(code, msg, activity);
    }

    @Override
    public void error(int code) {
        HandleErrorUtils.showErrorToast(code);
    }
}
