/*
 * Receives the user's info from UserInfoEngine and stores it through UserInfoUtils.setUserBean.
 * Refusals and error statuses go straight to the presenter's unbinding view.
 */
package cn.v6.sixrooms.presenter;

import cn.v6.sixrooms.v6library.bean.UserBean;
import cn.v6.sixrooms.v6library.engine.UserInfoEngine;
import cn.v6.sixrooms.v6library.utils.UserInfoUtils;

/**
 * The user's info fetched anew (after unbinding) is kept; errors go to the unbinding view.
 */
class UserInfoListener implements UserInfoEngine.CallBack {

    private final UnBindMobilePresenter presenter;

    UserInfoListener(UnBindMobilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void handleInfo(UserBean userBean) {
        // No callback here touches the loading indicator, and success sends nothing to the view.
        UserInfoUtils.setUserBean(userBean);
    }

    @Override
    public void handleErrorInfo(String code, String msg) {
        presenter.unBindView.handleErrorInfo(code, msg);
    }

    @Override
    public void error(int status) {
        presenter.unBindView.error(status);
    }
}
