/*
 * Forwards the phone-binding request's outcome to the presenter's bindView. Loading is hidden
 * first in every case.
 */
package cn.v6.sixrooms.presenter;

import cn.v6.sixrooms.engine.BundlePhoneEngine;

/**
 * Tells the binding view whether the phone was bound.
 */
class BundlePhoneListener implements BundlePhoneEngine.CallBack {

    /**
     * The view is read from the presenter at reply time and is not kept here.
     */
    private final VerifyMessagePresenter presenter;

    BundlePhoneListener(VerifyMessagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void bundleSucceed() {
        presenter.bindView.hideLoading();
        presenter.bindView.bindSucceed();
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
