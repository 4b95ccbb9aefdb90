/*
 * Drives the password-reset screen. resetPassword shows a loading state and passes the view's six
 * form values to ResetPwdEngine. The engine callback always hides the loading state first. On
 * error it shows the error description; on success it shows a confirmation toast and closes the
 * view.
 */
package cn.v6.sixrooms.presenter;

import cn.v6.sixrooms.engine.ResetPwdEngine;
import cn.v6.sixrooms.interfaces.IResetPasswordRunnable;
import cn.v6.sixrooms.v6library.bean.EventInfo;
import cn.v6.sixrooms.v6library.engine.EngineCallBack;

public class ResetPasswordPresenter {

    private ResetPwdEngine engine;
    IResetPasswordRunnable view;

    public ResetPasswordPresenter(IResetPasswordRunnable view) {
        this.view = view;
        engine = new ResetPwdEngine(new EngineCallBack<Object>() {
            @Override
            public void error(EventInfo eventInfo) {
                ResetPasswordPresenter.this.view.hideLoading();
                ResetPasswordPresenter.this.view.toastShort(eventInfo.getDesc());
            }

            @Override
            public void loadData(Object o) {
                ResetPasswordPresenter.this.view.hideLoading();
                ResetPasswordPresenter.this.view.toastShort("更改成功");
                // The view is closed only after success; on error it stays open so the user can
                // retry.
                ResetPasswordPresenter.this.view.finish();
            }
        });
    }

    public void resetPassword() {
        view.showLoading();
        // Form values are read from the view at call time and are not checked here.
        engine.resetPwd(view.getUserName(), view.getMobileNumber(), view.getAuthCode(), view.getUid(), view.getPassword(), view.getConfirmPassword());
    }
}
