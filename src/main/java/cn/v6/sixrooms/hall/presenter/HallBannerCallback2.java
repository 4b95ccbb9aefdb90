/*
 * The banner request's callback. A success goes to the presenter's callback, while both failure
 * paths do nothing.
 */
package cn.v6.sixrooms.hall.presenter;

import cn.v6.sixrooms.v6library.bean.WrapperBean;
import cn.v6.sixrooms.v6library.interfaces.CallBack;

/**
 * Hands the banner row to the presenter's callback; without banners the hall simply shows none.
 */
class HallBannerCallback2 implements CallBack<WrapperBean> {

    private final HallBannerPresenter presenter;

    HallBannerCallback2(HallBannerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSucceed(WrapperBean banner) {
        presenter.callback.getBannerData(banner);
    }

    /**
     * Errors call nothing, so after a failed banner request the hall keeps whatever banner state
     * it had.
     */
    @Override
    public void error(int errorCode) {
    }

    @Override
    public void handleErrorInfo(String flag, String content) {
    }
}
