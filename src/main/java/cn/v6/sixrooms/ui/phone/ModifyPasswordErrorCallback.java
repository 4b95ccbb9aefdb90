/*
 * Second step of the password change: it reads the module server's reply to notifyPHP and either
 * moves on to the log-in-again prompt or shows why not.
 */
package cn.v6.sixrooms.ui.phone;

import org.json.JSONException;
import org.json.JSONObject;
import cn.v6.sixrooms.room.engine.ModifyPasswordEngine;
import cn.v6.sixrooms.v6library.utils.HandleErrorUtils;

/**
 * The module's server took the new password: the page closes on to the log-in-again prompt; a refusal shows its message.
 */
class ModifyPasswordErrorCallback implements ModifyPasswordEngine.NotifyPHPCallBack {

    private final ModifyPasswordActivity activity;

    ModifyPasswordErrorCallback(ModifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void error(int errorCode) {
        // Every path hides the loading screen first, because the submit click showed it and
        // nothing else hides it.
        activity.hideLoadingScreen();
        HandleErrorUtils.showErrorToast(errorCode);
    }

    @Override
    public void result(String result) {
        try {
            JSONObject reply = new JSONObject(result);
            // getString throws when flag is missing, which lands in the catch as error 1007. Any
            // flag other than "001" is handled as a refusal with the reply's content.
            String flag = reply.getString("flag");
            if (!"001".equals(flag)) {
                handleErrorInfo(flag, reply.optString("content"));
                return;
            }
        } catch (JSONException e) {
            // error hides the loading screen itself, so returning here leaves nothing open.
            error(1007);
            return;
        }
        // Only a reply whose flag is exactly "001" reaches this point.
        activity.hideLoadingScreen();
        ModifyPasswordActivity.onPasswordModified(activity);
    }

    @Override
    public void handleErrorInfo(String code, String msg) {
        activity.hideLoadingScreen();
        // The refusal shows in a dialog, and optString means a reply with no content still gets
        // one.
        activity.dialogUtils.createDiaglog(msg, "提示", null).show();
    }
}
