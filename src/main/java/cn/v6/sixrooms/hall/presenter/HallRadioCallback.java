/*
 * Relays the radio list request's three outcomes to the presenter's view, hiding the view's
 * loading first each time. HallRadioSearchCallback extends it without changes.
 */
package cn.v6.sixrooms.hall.presenter;

import java.util.List;

import cn.v6.sixrooms.v6library.bean.LiveItemBean;
import cn.v6.sixrooms.v6library.interfaces.CallBack;

/**
 * Hands a list of radio rooms, or its error, to the presenter's view.
 */
class HallRadioCallback implements CallBack<List<LiveItemBean>> {

    /**
     * Package-visible so the search subclass works through the same presenter.
     */
    final HallRadioPresenter presenter;

    HallRadioCallback(HallRadioPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSucceed(List<LiveItemBean> data) {
        // presenter.view is read on each call, so a view cleared after the request was sent just
        // drops the result.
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
