/*
 * Adds loading display and error reporting, by resource id or by type and message, to the base
 * view contract.
 */
package cn.v6.sixrooms.interfaces;

import cn.v6.sixrooms.hall.BaseViewable;

public interface V6Viewable extends BaseViewable {
	void showLoading();

	void hideLoading();

	void handleError(int resId);

	void handleErrorInfo(String errorType, String errorMsg);
}
