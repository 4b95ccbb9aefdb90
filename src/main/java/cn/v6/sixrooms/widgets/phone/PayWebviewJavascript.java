/*
 * Exposes two methods to page JavaScript in a recharge WebView: one shows the not-enough-coin
 * dialog and the other opens the native recharge screen. Both act on mActivity, held by
 * DefaultWebviewJavascript.
 */
package cn.v6.sixrooms.widgets.phone;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import cn.v6.sixrooms.v6library.base.DefaultWebviewJavascript;
import cn.v6.sixrooms.v6library.routers.Routers;
import cn.v6.sixrooms.v6library.utils.HandleErrorUtils;
import cn.v6.sixrooms.v6library.utils.UserInfoUtils;

/**
 * 充值的webview js交互
 *
 */
public class PayWebviewJavascript extends DefaultWebviewJavascript  {

	public PayWebviewJavascript(Activity activity, OnWebviewUrlListener onWebviewUrlListener) {
		super(activity, onWebviewUrlListener);
	}

	@JavascriptInterface
	public void appPayMsg() {
		// The message tells the user their coin count is too low and asks them to recharge.
		HandleErrorUtils.show6CoinNotEnoughDialog("您当前拥有的花币数量不足，请充值", mActivity);
	}

	@JavascriptInterface
	public void appPay() {
		Bundle bundle = new Bundle();
		bundle.putBoolean("isSixCoin", true);
		// Sends the current user's coin6 balance as coinNum, together with isSixCoin set to true,
		// to the recharge activity.
		bundle.putString("coinNum", UserInfoUtils.getUserBean().getCoin6());
		Routers.routeActivity(mActivity, Routers.Action.ACTION_RECHARGE_ACTIVITY, bundle);
	}
	
}
