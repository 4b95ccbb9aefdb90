/*
 * Relays a nearby-rooms page, an error code, or the server's flag and content to
 * HostsLocationPresenter's view, always hiding its loading first.
 */
package cn.v6.sixrooms.hall.presenter;

import cn.v6.sixrooms.bean.HostsLocationBean;
import cn.v6.sixrooms.v6library.interfaces.CallBack;

/**
 * Hands a page of nearby rooms, or its error, to the presenter's view.
 */
class HostsLocationCallback implements CallBack<HostsLocationBean> {

    final HostsLocationPresenter presenter;

    HostsLocationCallback(HostsLocationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSucceed(HostsLocationBean data) {
        // presenter.view is read at call time; once it is null, the page or error is dropped
        // without a trace.
        if (presenter.view != null) {
            presenter.view.hideLoading();
            presenter.view.getData(data);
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
