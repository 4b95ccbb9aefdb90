/*
 * Declares the hooks a bind-by-message step reads its code, phone number and password from, and
 * reports binding, verification, errors and loading state through.
 */
package cn.v6.sixrooms.interfaces;

public interface IVerifyMessageRunnable {
	public String getCode();

	public String getPhoneNumber();

	public String getPassword();

	public void bindSucceed();

	public void handleErrorInfo(String errorType, String errorMsg);

	public void handleVerifySucceed(String result);

	public void cleanPromat();

	public void error(int resID);

	public void showLoading(boolean show);

	public void hideLoading();

}
