/*
 * Forwards the binding-code request's outcome to VerifyPhonePresenter's view, hiding loading
 * first. On success the server's message is dropped and only verifyPhoneSucceed is called.
 */
package cn.v6.sixrooms.presenter;

import cn.v6.sixrooms.engine.GetAuthCodeEngine;

/**
 * Tells the phone-verification view how the request for a binding code went.
 */
class FansEngineCallback implements GetAuthCodeEngine.CallBack {

    private final VerifyPhonePresenter presenter;

    FansEngineCallback(VerifyPhonePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void getAuthCodeSucceed(String msg) {
        presenter.view.hideLoading();
        presenter.view.verifyPhoneSucceed();
    }

    @Override
    public void handleErrorInfo(String code, String msg) {
        presenter.view.hideLoading();
        // Server refusals go to handleErrorResult with the code and message exactly as received.
        presenter.view.handleErrorResult(code, msg);
    }

    @Override
    public void error(int code) {
        presenter.view.hideLoading();
        presenter.view.error(code);
    }
}
