/*
 * Exposes native actions to a page's JavaScript through @JavascriptInterface methods. Some answer
 * queries, such as the logged-in uid or encpass. Others act on the held Activity: finishing it,
 * showing the login dialog, or opening a room, link, shop or backpack screen. The page registers
 * socket type ids here, and native code reads them back via getSocketTypeIds.
 */
package cn.v6.sixrooms.v6library.base;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import cn.v6.sixrooms.v6library.ContextHolder;
import cn.v6.sixrooms.v6library.bean.SimpleRoomBean;
import cn.v6.sixrooms.v6library.statistic.StatiscProxy;
import cn.v6.sixrooms.v6library.statistic.StatisticValue;
import cn.v6.sixrooms.v6library.utils.HandleErrorUtils;
import cn.v6.sixrooms.v6library.utils.IntentUtils;
import cn.v6.sixrooms.v6library.utils.LogUtils;
import cn.v6.sixrooms.v6library.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.v6library.utils.ToastUtils;
import cn.v6.sixrooms.v6library.utils.UserInfoUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DefaultWebviewJavascript {

	private static final String TAG = DefaultWebviewJavascript.class.getSimpleName();
	
	/** 当前界面Activity */
	protected Activity mActivity;

	/**
	 * Starts empty and is replaced, not appended to, on each appRegisterSocketMessage call;
	 * getSocketTypeIds returns this same list.
	 */
	protected List<String> mSocketTypeIds = new ArrayList<String>();

	/**
	 * May be null, in which case getWebviewUrl uses the Activity's class name instead.
	 */
	private final OnWebviewUrlListener mOnWebviewUrlListener; 
	
	public DefaultWebviewJavascript(Activity activity, OnWebviewUrlListener l) {
		this.mActivity = activity;
		this.mOnWebviewUrlListener = l;
	}

	/**
	 * 跳转登录界面
	 */
	@JavascriptInterface
	public void appLogin() {
		HandleErrorUtils.showLoginDialog(mActivity);
	}

	/**
	 * 进入房间<br>
	 * @param uid 主播ID<br>
	 * @param rid 房间号<br>
	 */
	@JavascriptInterface
	public void appEnterRoom(String uid, String rid) {
		SimpleRoomBean bean = new SimpleRoomBean();
		bean.setUid(uid);
		bean.setRid(rid);
		// getWebviewUrl runs twice, so the listener is queried and the value logged twice; both
		// arguments get the same encoded string.
		StatiscProxy.setInroomFromPageModule(getWebviewUrl(),getWebviewUrl());
		StatisticValue.getInstance().clearWatchid();
		IntentUtils.gotoRoomForOutsideRoom(mActivity,bean);
	}

	/**
	 * 获取登录用户U ID <br>
	 */
	@JavascriptInterface
	public String getLoginUid() {
		return UserInfoUtils.getLoginUID();
	}

	/**
	 * 获取登录用户encpass <br>
	 */
	@JavascriptInterface
	public String getEncpass() {
		return SaveUserInfoUtils.getEncpass(ContextHolder.getContext());
	}

	/**
	 * 回首页
	 */
	@JavascriptInterface
	public void gotoHall() {
		mActivity.finish();
	}

	/**
	 * 展示弹出内容 <br>
	 * @param text 弹出的文字
	 */
	@JavascriptInterface
	public void appShowToastAlertWithText(String text) {
		// Nothing is shown once the Activity is gone or finishing, or for null or empty text.
		if (mActivity == null || mActivity.isFinishing()) {
			return;
		}
		if (TextUtils.isEmpty(text)) {
			return;
		}
		ToastUtils.showToast(text);
	}

	/**
	 * 关闭当前webView<br>
	 */
	@JavascriptInterface
	public void finish() {
		 mActivity.finish();

	}

	/**
	 * 进入个人资料页<br>
	 * @param userInfo 用户信息<br>
	 */
	@JavascriptInterface
	public void appEnterUserInfo(String userInfo) {
		// 暂不处理
	}


	/**
	 * 注册跑马灯<br>
	 * @param socketTypes 例如属性、勋章则传id字符窜为"1,2"<br>
	 */
	@JavascriptInterface
	public void appRegisterSocketMessage(String socketTypes) {
		// For "1,2" this gives ["1","2"]; Arrays.asList wraps the split array, so the list is
		// fixed-size. A null argument throws NullPointerException.
		mSocketTypeIds = Arrays.asList(socketTypes.split(","));
	}

	/**
	 * 打开房间外的链接<br>
	 * @param url
	 */
	@JavascriptInterface
	public void appOpenURL(String url) {
		// Skipped when there is no live Activity to start from; the screen-opening methods below
		// use the same guard.
		if (mActivity != null && !mActivity.isFinishing()){
			IntentUtils.gotoEvent(mActivity, url, null);
		}
	}

	/**
	 * 显示认证手机页面<br>
	 */
	@JavascriptInterface
	public void appToBindPhoneView() {
		if (mActivity != null && !mActivity.isFinishing()) IntentUtils.gotoBindingPhone(mActivity);
	}

	/**
	 * 打开对应的商店界面<br>
	 * @param type 商品类型，未知类型转为black<br>
	 */
	@JavascriptInterface
	public void appToStoreView(String type) {
		if (mActivity != null && !mActivity.isFinishing()) IntentUtils.goToShopActivity(mActivity, convertToType(type));
	}


	/**
	 * 进入背包<br>
	 */
	@JavascriptInterface
	public void appToMyPropView() {
		if (mActivity != null && !mActivity.isFinishing()) IntentUtils.goToMyPropActivity(mActivity);
	}


	/**
	 * 自动领取礼物界面<br>
	 */
	@JavascriptInterface
	public void appToPickUpGiftView() {
		if (mActivity != null && !mActivity.isFinishing()) IntentUtils.goToGainGiftActivity(mActivity);
	}

	/**
	 * 获取需要在webview中更新的SocketTypeIds
	 */
	public List<String> getSocketTypeIds() {
		return mSocketTypeIds;
	}

	/**
	 * The default label shares its body with "black-card", so any unlisted type, e.g. "foo",
	 * yields "black", and the initial "car" is always overwritten. A null type throws
	 * NullPointerException from the String switch.
	 */
	private String convertToType(String type) {

		String result = "car";

		switch (type) {

			case "car":

				result = "car";

				break;

			case "black-card":

			default:

				result = "black";

				break;

			case "platinum-card":

				result = "white";

				break;

			case "crystal-card":

				result = "crystal";

				break;

			case "svip":

				result = "pvip";

				break;

			case "vip":

				result = "gvip";

				break;

			case "green-card":

				result = "gcard";

				break;

			case "yellow-card":

				result = "ycard";

				break;
		}

		return result;
	}


	/**
	 * Percent-encodes the page identifier with URLEncoder so it can be passed on to StatiscProxy.
	 */
	private String getWebviewUrl() {
		String webviewUrl = null;
		if (mOnWebviewUrlListener != null) {
			webviewUrl = mOnWebviewUrlListener.getWebviewUrl();
		} else {
			webviewUrl = mActivity.getClass().getSimpleName();
		}
		LogUtils.e(TAG,"webviewUrl : "+ webviewUrl);

		return URLEncoder.encode(webviewUrl);
	}


	public interface OnWebviewUrlListener {

		String getWebviewUrl();
	}
}
