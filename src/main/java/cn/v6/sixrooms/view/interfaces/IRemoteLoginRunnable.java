/*
 * Contract between remote-login logic and its screen. The screen supplies a ticket, a code and its
 * activity, and receives loading, success, verification, error and logout callbacks.
 */
package cn.v6.sixrooms.view.interfaces;

import android.app.Activity;

public interface IRemoteLoginRunnable {
    String getTicket();

    String getCode();

    /**
     * 获取页面
     */
    Activity getActivity();

    void hideLoading();

    void remoteLoginSucceed(String result);

    void error(int code);

    void handleErrorInfo(String code, String message);

    void logOut();

    void showLoading(boolean string);

    void handleVerifySucceed(String result);
}
