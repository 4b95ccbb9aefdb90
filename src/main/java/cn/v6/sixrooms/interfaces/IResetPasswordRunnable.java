/*
 * Implemented by the screen. The flow pulls the entered values through getters and sends feedback
 * and closing through the void methods.
 */
package cn.v6.sixrooms.interfaces;

/**
 * The reset-password screen: what the user entered, loading state, messages, and closing.
 */
public interface IResetPasswordRunnable {
	public String getUserName();

	public String getMobileNumber();

	public String getAuthCode();

	public String getUid();

	public String getPassword();

	public String getConfirmPassword();

	public void showLoading();

	public void hideLoading();

	public void toastShort(String msg);

	public void finish();
}
