/*
 * Shows one of two captcha dialogs over an Activity. The SmDialog slider reports straight to the
 * callback passed in, while the GtDialog result arrives as JSON and is split into challenge,
 * validate and seccode for the GtCallback stored through setGtCallback. The GtCallback must be set
 * before a GtDialog result arrives, or that result is dropped. The last dialog of each kind is
 * kept in a field so that onDestroy can dismiss it.
 */
package cn.v6.sixrooms.v6library.utils;

import android.app.Activity;
import android.text.TextUtils;

import gt_sdk.GtDialog;

import org.json.JSONObject;

import sm_sdk.SmDialog;

public class SlideHelp {
    private SmDialog smDialog;
    private GtDialog gtDialog;
    private GtCallback gtCallback;

    public void setGtCallback(GtCallback gtCallback) {
        this.gtCallback = gtCallback;
    }

    /**
     * 显示数美验证码
     * @param callback sdk的响应回调
     */
    public void showShumeiDialog(Activity activity, SmDialog.SmDialogCallback callback){
        // Showing a dialog on a null or finishing Activity is skipped, since a dialog needs a live
        // window.
        if (activity == null || activity.isFinishing()){
            return;
        }
        // Each call replaces the field, so onDestroy reaches only the most recently shown
        // SmDialog.
        smDialog = new SmDialog(activity, callback);
        smDialog.show();
    }

    /**
     * 显示极验验证码
     */
    public void showGtDialog(Activity activity, String gt, String challenge){
        if (activity == null || activity.isFinishing()){
            return;
        }
        // Both values are required, and a null or empty one shows a toast with no dialog.
        if (TextUtils.isEmpty(gt) || TextUtils.isEmpty(challenge)){
            ToastUtils.showToast("验证码错误!");
            return;
        }
        gtDialog = new GtDialog(activity, gt, challenge, true);
        gtDialog.setGtListener(new GtDialog.GtListener() {
            @Override
            public void gtResult(boolean success, String result) {
                // A failed result is ignored here and nothing is passed on.
                if(success){
                    try { // 解析出三个参数回调
                        // If any of the three keys is missing, getString throws a JSONException,
                        // which the catch passes to parseJsonError instead of result.
                        JSONObject json_res = new JSONObject(result);
                        String challenge = json_res.getString("geetest_challenge");
                        String validate = json_res.getString("geetest_validate");
                        String seccode = json_res.getString("geetest_seccode");
                        if (gtCallback != null){
                            gtCallback.result(challenge, validate, seccode);
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                        if (gtCallback != null){
                            gtCallback.parseJsonError(e);
                        }
                    }
                }
            }

            // Closing the dialog triggers nothing.
            @Override
            public void closeGt() {
            }
        });
        gtDialog.show();
    }

    public interface GtCallback {

        /**
         * 极验验证码响应
         */
        void result(String challenge, String validate, String seccode);

        /**
         * 解析json出错
         */
        void parseJsonError(Exception e);
    }

    /**
     * This can be called more than once, because each dialog is dismissed only if it is present
     * and then cleared.
     */
    public void onDestroy(){
        if (smDialog != null) {
            smDialog.dismiss();
        }
        smDialog = null;

        if (gtDialog != null){
            gtDialog.dismiss();
        }
        gtDialog = null;
    }
}
