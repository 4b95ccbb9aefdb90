/*
 * Screen contract for unbinding a mobile number. The screen supplies the code and receives
 * loading, success, verification and error callbacks.
 */
package cn.v6.sixrooms.view.interfaces;

public interface IUnBindMobileRunnable {
    void showLoading(boolean b);

    void unbundleSucceed();

    void error(int code);

    void handleErrorInfo(String code, String message);

    void hideLoading();

    String getCode();

    void handleVerifySucceed(String result);
}
