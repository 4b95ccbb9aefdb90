/*
 * Drives unbinding of the logged-in user's phone in two calls: request a verification code, then
 * unbind using the code the user typed. Each engine gets its own listener, built around this
 * presenter, to report results. The credentials come from the stored login state rather than from
 * the view.
 */
package cn.v6.sixrooms.presenter;

import cn.v6.coop.V6Coop;
import cn.v6.sixrooms.engine.GetAuthCodeEngine;
import cn.v6.sixrooms.engine.UnbundlePhoneEngine;
import cn.v6.sixrooms.interfaces.IUnBindMobileRunnable;
import cn.v6.sixrooms.v6library.engine.UserInfoEngine;
import cn.v6.sixrooms.v6library.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.v6library.utils.UserInfoUtils;

public class UnBindMobilePresenter {

    IUnBindMobileRunnable unBindView;
    UserInfoEngine userInfoEngine;
    private UnbundlePhoneEngine unbundleEngine;
    private GetAuthCodeEngine authCodeEngine;

    public UnBindMobilePresenter(IUnBindMobileRunnable mView) {
        this.unBindView = mView;
        this.unbundleEngine = new UnbundlePhoneEngine(new UnbundlePhoneListener(this));
        // The "unbundle" purpose tag is sent with the code request.
        this.authCodeEngine = new GetAuthCodeEngine(new UnbindAuthCodeListener(this));
        userInfoEngine = new UserInfoEngine(new UserInfoListener(this));
    }


    /**
     * 获取解绑手机验证码
     */
    public void getUnBindVerifyCode() {
        // The loading indicator is shown first, but the request is sent only when a user is logged
        // in.
        unBindView.showLoading(true);
        if (UserInfoUtils.isLogin()) {
            authCodeEngine.getVerifyCode(SaveUserInfoUtils.getEncpass(V6Coop.getInstance().getContext()),
                    "unbundle");
        }
    }

    /**
     * 解绑手机
     */
    public void unbindPhone() {
        unBindView.showLoading(true);
        String uid = UserInfoUtils.getLoginUID();
        // Sends the code from the view, the stored encpass and the login uid.
        unbundleEngine.unbundlePhone(unBindView.getCode(), SaveUserInfoUtils
                .getEncpass(V6Coop.getInstance().getContext()), uid);
    }

}
