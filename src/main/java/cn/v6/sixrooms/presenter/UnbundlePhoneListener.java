/*
 * Relays the outcome of unbinding the phone to the presenter's view. Each of the three callbacks
 * hides the loading indicator before reporting, so it is cleared whether unbinding succeeds, is
 * refused with a code and message, or fails.
 */
package cn.v6.sixrooms.presenter;

import cn.v6.sixrooms.engine.UnbundlePhoneEngine;

/**
 * Tells the unbinding view how unbinding the phone went.
 */
class UnbundlePhoneListener implements UnbundlePhoneEngine.CallBack {

    private final UnBindMobilePresenter presenter;

    UnbundlePhoneListener(UnBindMobilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void unbundleSucceed() {
        presenter.unBindView.hideLoading();
        presenter.unBindView.unbundleSucceed();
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
