/*
 * Merges the passport and client-login callbacks into one screen interface and adds loading
 * control. Both parents declare error(int), so one implementation answers both.
 */
package cn.v6.sixrooms.login.interfaces;

import cn.v6.sixrooms.login.beans.GtParamsBean;

/**
 * Everything LoginManager tells its screen, step by step, until the user's info is loaded
 * (handleInfo).
 */
public interface LoginCallback extends PassportLoginCallback, LoginClientCallback {
    void showLoading(int flag);

    void hideLoading();

    void handleInfo();
}
