/*
 * Relays the result of requesting an unbinding code to the presenter's unbinding view. Every
 * outcome first hides the loading indicator, then passes on the success message, the server's code
 * and message, or the bare error code.
 */
package cn.v6.sixrooms.presenter;

import cn.v6.sixrooms.engine.GetAuthCodeEngine;

/**
 * Tells the unbinding view how the request for an unbinding code went.
 */
class UnbindAuthCodeListener implements GetAuthCodeEngine.CallBack {

    private final UnBindMobilePresenter presenter;

    UnbindAuthCodeListener(UnBindMobilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void getAuthCodeSucceed(String msg) {
        presenter.unBindView.hideLoading();
        presenter.unBindView.handleVerifySucceed(msg);
    }

    @Override
    public void handleErrorInfo(String code, String msg) {
        presenter.unBindView.hideLoading();
        presenter.unBindView.handleErrorInfo(code, msg);
    }

    @Override
    public void error(int code) {
        presenter.unBindView.hideLoading();
        presenter.unBindView.error(code);
    }
}
