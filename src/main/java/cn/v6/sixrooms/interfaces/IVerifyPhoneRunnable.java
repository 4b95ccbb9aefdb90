/*
 * Declares the hooks a phone verification step reads its phone number and password from, and
 * reports its result and loading state through.
 */
package cn.v6.sixrooms.interfaces;

public interface IVerifyPhoneRunnable {
	public String getPhoneNumber();

	public String getPassword();

	public void verifyPhoneSucceed();

	public void handleErrorResult(String code, String msg);

	public void error(int resID);

	public void showLoading();

	public void hideLoading();

}
