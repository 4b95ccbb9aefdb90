/*
 * Screen contract for binding with a message code. The screen supplies the code, phone number and
 * password, and receives loading, success, verification, error and prompt-clearing callbacks.
 */
package cn.v6.sixrooms.view.interfaces;

public interface IVerifyMessageRunnable {
    String getCode();

    String getPhoneNumber();

    String getPassword();

    void hideLoading();

    void showLoading(boolean string);

    void bindSucceed();

    void error(int code);

    void handleErrorInfo(String code, String message);

    void cleanPromat();

    void handleVerifySucceed(String result);


}
