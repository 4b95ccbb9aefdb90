/*
 * Screen contract for phone verification. The screen supplies the phone number and password, and
 * receives loading, success and error callbacks.
 */
package cn.v6.sixrooms.view.interfaces;

public interface IVerifyPhoneRunnable {

    String getPhoneNumber();

    void showLoading();

    void hideLoading();

    void verifyPhoneSucceed();

    void error(int errorId);

    void handleErrorResult(String error, String typeFlag);

    String getPassword();

}
