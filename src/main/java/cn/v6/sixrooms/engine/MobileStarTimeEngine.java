/*
 * Asks coop-mobile-getExcGiftTm.php for an activity countdown. getMobileStarCountDownTime takes no
 * arguments: it reads the logged-in uid from UserInfoUtils and encpass from SaveUserInfoUtils
 * using the V6Coop instance's context, adds a fixed av of "2.5", and sends the three pairs
 * asynchronously with a StarTimeHandler built around this engine.
 */
package cn.v6.sixrooms.engine;

import cn.v6.coop.V6Coop;
import cn.v6.sixrooms.NameValuePair;
import cn.v6.sixrooms.v6library.bean.BasicNameValuePair;
import cn.v6.sixrooms.v6library.constants.UrlStrs;
import cn.v6.sixrooms.v6library.net.NetworkServiceSingleton;
import cn.v6.sixrooms.v6library.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.v6library.utils.UrlUtils;
import cn.v6.sixrooms.v6library.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.List;

public class MobileStarTimeEngine {

	CallBack callBack;

	/**
	 * success receives the countdown as a string, and error receives a network code.
	 */
	public interface CallBack {
		public void success(String countdown);

		public void handleErrorInfo(String code, String msg);

		public void error(int netcode);
	}

	public MobileStarTimeEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * 获得活动倒计时
	 * 
	 */
	public void getMobileStarCountDownTime() {

		List<NameValuePair> list = new ArrayList<NameValuePair>();
		NameValuePair pair1 = new BasicNameValuePair("logiuid", UserInfoUtils
				.getLoginUID());
		NameValuePair pair2 = new BasicNameValuePair("encpass", SaveUserInfoUtils
				.getEncpass(V6Coop.getInstance().getContext()));
		NameValuePair pair3 = new BasicNameValuePair("av",
				"2.5");

		list.add(pair1);
		list.add(pair2);
		list.add(pair3);

		final String url = UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO,
				"coop-mobile-getExcGiftTm.php");
		NetworkServiceSingleton.createInstance().sendAsyncRequest(
				new StarTimeHandler(this), url, list);
	}
}
