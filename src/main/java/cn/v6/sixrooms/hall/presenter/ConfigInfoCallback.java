/*
 * Receives the result of ConfigInfoPresenter's request. Every path checks presenter.view and hides
 * its loading before reporting, and each does nothing to the view once presenter.view is null.
 */
package cn.v6.sixrooms.hall.presenter;

import cn.v6.coop.V6Coop;
import cn.v6.sixrooms.v6library.bean.ConfigInfoBean;
import cn.v6.sixrooms.v6library.interfaces.CallBack;

/**
 * Keeps the fetched config for the module and hands it, or its error, to the view.
 */
class ConfigInfoCallback implements CallBack<ConfigInfoBean> {

    private final ConfigInfoPresenter presenter;

    ConfigInfoCallback(ConfigInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSucceed(ConfigInfoBean configInfoBean) {
        // Stored before the view check, so the module-wide config is updated even when no view is
        // attached.
        V6Coop.mConfigInfoBean = configInfoBean;
        if (presenter.view != null) {
            // Loading is hidden before the data or error is handed over, on all three paths.
            presenter.view.hideLoading();
            presenter.view.getData(configInfoBean);
        }
    }

    @Override
    public void error(int errorCode) {
        if (presenter.view != null) {
            presenter.view.hideLoading();
            presenter.view.handleError(errorCode);
        }
    }

    @Override
    public void handleErrorInfo(String flag, String content) {
        if (presenter.view != null) {
            presenter.view.hideLoading();
            presenter.view.handleErrorInfo(flag, content);
        }
    }
}
