/*
 * Declares the hooks an unbind-mobile step reads its code from and reports success, verification,
 * errors and loading state through.
 */
package cn.v6.sixrooms.interfaces;

public interface IUnBindMobileRunnable {
	public void unbundleSucceed();

	public void handleErrorInfo(String errorType, String errorMsg);

	public void showLoading(boolean show);

	public void hideLoading();

	@SuppressWarnings("hiding")
	public void error(int resID);

	public void handleVerifySucceed(String result);

	public String getCode();

}
