/*
 * Answers JavaScript calls from a page, fetching the Activity from an OnWebviewJavascriptListener
 * on every call rather than holding one. Each call that needs the Activity first checks
 * isActiviyDestory. It returns silently when there is no listener, no Activity, or the Activity is
 * finishing. Login uid and encpass queries need no Activity. The socket type ids the page
 * registers are kept in a list that native code reads through getSocketTypeIds.
 */
package cn.v6.sixrooms.v6library.base;

import android.webkit.JavascriptInterface;

import cn.v6.sixrooms.v6library.ContextHolder;
import cn.v6.sixrooms.v6library.bean.SimpleRoomBean;
import cn.v6.sixrooms.v6library.statistic.StatiscProxy;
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

public class SixRoomWebviewJavascript {

	/**
	 * Uses DefaultWebviewJavascript's name, so this class's log lines carry that tag.
	 */
	private static final String TAG = DefaultWebviewJavascript.class.getSimpleName();

	/**
	 * Replaced wholesale by each appRegisterSocketMessage call; getSocketTypeIds returns this same
	 * reference.
	 */
	private List<String> mSocketTypeIds = new ArrayList<String>();

	/**
	 * May be null; isActiviyDestory then reports true and every Activity-using call returns early.
	 */
	private final OnWebviewJavascriptListener mOnWebviewJavascriptListener;

	public SixRoomWebviewJavascript(OnWebviewJavascriptListener l) {
		mOnWebviewJavascriptListener = l;
	}

	/**
	 * 跳转登录界面
	 */
	@JavascriptInterface
	public void appLogin() {
		if (isActiviyDestory()) {
			return;
		}
		HandleErrorUtils.showLoginDialog(mOnWebviewJavascriptListener.getActivity());
	}

	/**
	 * 进入房间<br>
	 * @param uid 主播ID<br>
	 * @param rid 房间号<br>
	 */
	@JavascriptInterface
	public void appEnterRoom(String uid, String rid) {
		if (isActiviyDestory()) {
			return;
		}
		SimpleRoomBean bean = new SimpleRoomBean();
		bean.setUid(uid);
		bean.setRid(rid);
		// getWebviewUrl runs twice here, so the listener is asked and the value logged twice; both
		// arguments receive the same string.
		StatiscProxy.setInroomFromPageModule(getWebviewUrl(), getWebviewUrl());
		IntentUtils.gotoRoomForOutsideRoom(mOnWebviewJavascriptListener.getActivity(), bean);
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
		if (isActiviyDestory()) {
			return;
		}
		mOnWebviewJavascriptListener.getActivity().finish();
	}

	/**
	 * 展示弹出内容 <br>
	 * @param text 弹出的文字
	 */
	@JavascriptInterface
	public void appShowToastAlertWithText(String text) {
		// No Activity or empty-text check is made; the text goes straight to ToastUtils.
		ToastUtils.showToast(text);
	}

	/**
	 * 关闭当前webView<br>
	 */
	@JavascriptInterface
	public void finish() {
		if (isActiviyDestory()) {
			return;
		}
		mOnWebviewJavascriptListener.getActivity().finish();
	}

	/**
	 * 注册跑马灯<br>
	 * @param socketTypes 例如属性、勋章则传id字符窜为"1,2"<br>
	 */
	@JavascriptInterface
	public void appRegisterSocketMessage(String socketTypes) {
		// For "1,2" this yields ["1","2"] as a fixed-size list backed by the split array; a null
		// argument throws NullPointerException.
		mSocketTypeIds = Arrays.asList(socketTypes.split(","));
	}

	/**
	 * 打开房间外的链接<br>
	 * @param url
	 */
	@JavascriptInterface
	public void appOpenURL(String url) {
		if (isActiviyDestory()) {
			return;
		}
		IntentUtils.gotoEvent(mOnWebviewJavascriptListener.getActivity(), url, null);
	}

	/**
	 * 显示认证手机页面<br>
	 */
	@JavascriptInterface
	public void appToBindPhoneView() {
		if (isActiviyDestory()) {
			return;
		}
		IntentUtils.gotoBindingPhone(mOnWebviewJavascriptListener.getActivity());
	}

	/**
	 * 打开对应的商店界面<br>
	 * @param type 商品类型，未知类型转为black
	 */
	@JavascriptInterface
	public void appToStoreView(String type) {
		if (isActiviyDestory()) {
			return;
		}
		IntentUtils.goToShopActivity(mOnWebviewJavascriptListener.getActivity(), convertToType(type));
	}

	/**
	 * 进入背包<br>
	 */
	@JavascriptInterface
	public void appToMyPropView() {
		if (isActiviyDestory()) {
			return;
		}
		IntentUtils.goToMyPropActivity(mOnWebviewJavascriptListener.getActivity());
	}

	/**
	 * 自动领取礼物界面<br>
	 */
	@JavascriptInterface
	public void appToPickUpGiftView() {
		if (isActiviyDestory()) {
			return;
		}
		IntentUtils.goToGainGiftActivity(mOnWebviewJavascriptListener.getActivity());
	}

	/**
	 * 获取需要在webview中更新的SocketTypeIds
	 */
	public List<String> getSocketTypeIds() {
		return mSocketTypeIds;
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
	 * With a listener, returns its URL percent-encoded via URLEncoder. With a null listener,
	 * isActiviyDestory is true, so null is returned.
	 */
	private String getWebviewUrl() {
		String webviewUrl = null;
		if (mOnWebviewJavascriptListener != null) {
			webviewUrl = mOnWebviewJavascriptListener.getWebviewUrl();
		} else {
			if(isActiviyDestory()) {
				return null;
			}
			webviewUrl = mOnWebviewJavascriptListener.getActivity().getClass().getSimpleName();
		}
		LogUtils.e(TAG,"webviewUrl : "+ webviewUrl);

		return URLEncoder.encode(webviewUrl);
	}

	/**
	 * Calls getActivity up to twice, and the guarded method calls it again afterwards.
	 */
	private boolean isActiviyDestory() {
		return mOnWebviewJavascriptListener == null || mOnWebviewJavascriptListener.getActivity() == null || mOnWebviewJavascriptListener.getActivity().isFinishing();
	}

	/**
	 * Since default shares the "black-card" body, unlisted types such as "foo" map to "black",
	 * while e.g. "svip" maps to "pvip". The initial "car" is always overwritten. A null type
	 * throws NullPointerException in the String switch.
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

}
