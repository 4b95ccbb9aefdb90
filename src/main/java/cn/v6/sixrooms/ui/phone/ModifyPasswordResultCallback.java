/*
 * First step of the password change: a "001" reply starts the second request, notifyPHP, through
 * the activity's engine. The loading screen stays up between the two requests; only failures hide
 * it here.
 */
package cn.v6.sixrooms.ui.phone;

import org.json.JSONException;
import org.json.JSONObject;
import cn.v6.sixrooms.room.engine.ModifyPasswordEngine;
import cn.v6.sixrooms.v6library.ContextHolder;
import cn.v6.sixrooms.v6library.utils.HandleErrorUtils;
import cn.v6.sixrooms.v6library.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.v6library.utils.UserInfoUtils;

/**
 * The passport's answer to the change: accepted, the module's server is told (which ends the user's sessions); refused, its message shows.
 */
class ModifyPasswordResultCallback implements ModifyPasswordEngine.ModifyPwdCallBack {

    private final ModifyPasswordActivity activity;

    ModifyPasswordResultCallback(ModifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void error(int errorCode) {
        activity.hideLoadingScreen();
        HandleErrorUtils.showErrorToast(errorCode);
    }

    @Override
    public void result(String result) {
        try {
            JSONObject reply = new JSONObject(result);
            String flag = reply.getString("flag");
            // A missing flag or unparseable JSON becomes error 1007 through the catch. A flag
            // other than "001" becomes a refusal with the reply's optional content.
            if (!"001".equals(flag)) {
                handleErrorInfo(flag, reply.optString("content"));
                return;
            }
        } catch (JSONException e) {
            error(1007);
            return;
        }
        // The login uid is passed as both of the first two arguments, and encpass is read from the
        // saved user info at this moment.
        String uid = UserInfoUtils.getLoginUID();
        // Loading is not hidden here; it stays until the notifyPHP reply is handled.
        activity.engine.notifyPHP(uid, uid, SaveUserInfoUtils.getEncpass(ContextHolder.getContext()));
    }

    @Override
    public void handleErrorInfo(String code, String msg) {
        activity.hideLoadingScreen();
        // Refusals show in a dialog rather than a toast, so the message stays until it is
        // dismissed.
        activity.dialogUtils.createDiaglog(msg, "提示", null).show();
    }
}
