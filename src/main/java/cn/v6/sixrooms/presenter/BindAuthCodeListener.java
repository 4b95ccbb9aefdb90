/*
 * Forwards each outcome of the binding-code request to the presenter's bindView. The loading
 * indicator is hidden before every result, so it does not stay up after a reply.
 */
package cn.v6.sixrooms.presenter;

import cn.v6.sixrooms.engine.GetAuthCodeEngine;

/**
 * Tells the binding view how the request for a binding code went.
 */
class BindAuthCodeListener implements GetAuthCodeEngine.CallBack {

    /**
     * bindView is read from the presenter on each callback, so whichever view is set when the
     * reply arrives is the one told.
     */
    private final VerifyMessagePresenter presenter;

    BindAuthCodeListener(VerifyMessagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void getAuthCodeSucceed(String msg) {
        presenter.bindView.hideLoading();
        presenter.bindView.handleVerifySucceed(msg);
    }

    @Override
    public void handleErrorInfo(String code, String msg) {
        presenter.bindView.hideLoading();
        presenter.bindView.handleErrorInfo(code, msg);
    }

    @Override
    public void error(int code) {
        presenter.bindView.hideLoading();
        presenter.bindView.error(code);
    }
}
