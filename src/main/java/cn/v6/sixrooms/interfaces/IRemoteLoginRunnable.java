/*
 * Declares the hooks a remote-login step uses to read its ticket, code and host activity, and to
 * report success, verification, errors, loading state and logout.
 */
package cn.v6.sixrooms.interfaces;

import android.app.Activity;

public interface IRemoteLoginRunnable {
	public String getTicket();

	public Activity getActivity();

	public String getCode();

	public void remoteLoginSucceed(String result);

	public void handleErrorInfo(String errorType, String errorMsg);

	public void showLoading(boolean show);

	public void hideLoading();

	@SuppressWarnings("hiding")
	public void error(int resID);

	public void logOut();

	public void handleVerifySucceed(String result);

}
