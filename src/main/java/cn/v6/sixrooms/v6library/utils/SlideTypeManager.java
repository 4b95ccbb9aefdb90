/*
 * Runs the verification step before an action. getType asks VerifyCodeTypeRequest which check to
 * use, and the answer comes back in applyType: "0" goes straight to next, "1" asks the owner for
 * gt and challenge, which the owner then passes to showGt, and "2" opens the SmDialog slider. The
 * manager receives dialog results as GtCallback and SmDialogCallback, forwards them to
 * SlideTypeCallback, and dismisses the dialogs after a success. After onDestroy the activity is
 * null, so the show methods return early.
 */
package cn.v6.sixrooms.v6library.utils;

import android.app.Activity;

import cn.v6.sixrooms.v6library.request.VerifyCodeTypeRequest;

import sm_sdk.SmDialog;

public class SlideTypeManager implements VerifyCodeTypeRequest.TypeCallback, SlideHelp.GtCallback, SmDialog.SmDialogCallback {
    private SlideHelp slideHelp;
    private VerifyCodeTypeRequest verifyCodeTypeRequest;
    private SlideTypeCallback typeCallback;
    private Activity activity;

    public SlideTypeManager(Activity activity, SlideTypeCallback typeCallback) {
        this.typeCallback = typeCallback;
        this.activity = activity;
        initSlideHelp();
    }

    private void initSlideHelp() {
        if (slideHelp == null){
            slideHelp = new SlideHelp();
            slideHelp.setGtCallback(this);
        }
    }

    private void initGetTypeEngine() {
        if (verifyCodeTypeRequest == null){
            verifyCodeTypeRequest = new VerifyCodeTypeRequest();
            verifyCodeTypeRequest.setTypeCallback(this);
        }
    }

    @Override
    public void applyType(String type) {
        // Any value other than "0", "1" or "2" does nothing.
        if (type.equals("0")){ //0：无
            if (typeCallback != null){
                typeCallback.next();
            }
        } else if (type.equals("1")){ //1：极验
            if (typeCallback != null){
                typeCallback.getGtParas();
            }
        } else if (type.equals("2")){ //2：数美的滑动验证
            showShumei();
        }
    }


    public void showGt(String gt, String challenge){
        // initSlideHelp rebuilds the helper if onDestroy cleared it, and the activity checks then
        // decide whether anything is shown.
        initSlideHelp();
        if (activity == null) return;
        if (activity.isFinishing()) return;
        slideHelp.showGtDialog(activity, gt, challenge);
    }

    public void showShumei(){
        initSlideHelp();
        if (activity == null) return;
        if (activity.isFinishing()) return;
        slideHelp.showShumeiDialog(activity, this);
    }

    /**
     * The request uses the Activity given here, not the one stored by the constructor.
     */
    public void getType(Activity activity) {
        initGetTypeEngine();
        verifyCodeTypeRequest.getType(activity);
    }

    public interface SlideTypeCallback{
        /**
         * next 下一步
         */
        void next();

        /**
         * gt_result 数据无误之后，执行下一步
         */
        void gtResult(String challenge, String validate, String seccode);

        /**
         * sm_result 数美验证结果
         */
        void smResult(boolean success, String smToken, String smResult);

        /**
         * 获取gt 验证码相关的参数（gt challenge）
         */
        void getGtParas();
    }

    @Override
    public void result(String challenge, String validate, String seccode) {
        if (typeCallback != null){
            typeCallback.gtResult(challenge, validate, seccode);
        }
        // dismiss runs only after the result has been forwarded.
        dismiss();
    }

    @Override
    public void parseJsonError(Exception e) {
        // A parse failure only shows the exception message, so the owner is not told and the
        // dialog stays open.
        ToastUtils.showToast(e.getMessage());
    }

    @Override
    public void smResult(boolean success, final String smToken, String smResult) {
        if (typeCallback != null){
            typeCallback.smResult(success, smToken, smResult);
        }

        // A failed slider result is still forwarded, but the dialog stays open and only a success
        // dismisses it.
        if (success){
            dismiss();
        }
    }

    /**
     * Unlike onDestroy, this keeps slideHelp and the activity, so later calls to showGt or
     * showShumei still work.
     */
    public void dismiss(){
        if (slideHelp != null){
            slideHelp.onDestroy();
        }
    }

    public void onDestroy(){
        slideHelp.onDestroy();
        // Clearing the activity makes later show calls return early, even though initSlideHelp
        // creates a new helper.
        activity = null;
        slideHelp = null;
    }
}
