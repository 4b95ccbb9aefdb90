/*
 * Wraps three subscription requests to URL_INDEX_INFO endpoints, each sent asynchronously with its
 * own handler built around this engine. getNotificationStatus asks coop-mobile-subscribe_is.php
 * about a tuid, openOrCancelNotification changes the subscription to a tuid through
 * coop-mobile-subscribe.php, and acceptOrPauseNotification goes to
 * coop-mobile-subscribe_status.php without a tuid. The three callback fields start as null and are
 * set only through their setters, and none of the request methods set or check them.
 */
package cn.v6.sixrooms.engine;

import android.text.TextUtils;

import cn.v6.sixrooms.NameValuePair;
import cn.v6.sixrooms.v6library.bean.BasicNameValuePair;
import cn.v6.sixrooms.v6library.constants.UrlStrs;
import cn.v6.sixrooms.v6library.net.NetworkServiceSingleton;
import cn.v6.sixrooms.v6library.utils.AppInfoUtils;
import cn.v6.sixrooms.v6library.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

public class NotificationEngine {

	/**
	 * Package-visible callback slots, one per interface; each is assigned only by its own setter
	 * and may still be null when a request is sent.
	 */
	StatusCallBack statusCallBack;
	OpenOrCancel openOrCancel;
	AcceptOrPause acceptOrPause;

	public interface StatusCallBack {
		public void success(int status);

		public void error(int status);

		public void handleErrorInfo(String code, String msg);
	}

	public interface OpenOrCancel {

		public void success();

		public void handleErrorInfo(String code, String msg);

		public void error(int status);
	}

	public interface AcceptOrPause {
		public void handleErrorInfo(String code, String msg);
		public void success();

		public void error();
	}

	public void setNotificationStatusCallBack(StatusCallBack statusCallBack) {
		this.statusCallBack = statusCallBack;
	}

	public void setNotificationOpenOrCancel(OpenOrCancel openOrCancel) {
		this.openOrCancel = openOrCancel;
	}

	public void setNotificationAcceptOrPause(AcceptOrPause acceptOrPause) {
		this.acceptOrPause = acceptOrPause;
	}

	/**
	 * 通知是否接受
	 * @param encpass
	 * @param logiuid
	 * @param opt
	 */
	public void acceptOrPauseNotification(String encpass, String logiuid,
			int opt) {

		List<NameValuePair> list = new ArrayList<NameValuePair>();
		// encpass is optional: a null or empty value leaves the pair out entirely, while logiuid,
		// devicetoken and opt are always added.
		if (!TextUtils.isEmpty(encpass)) {
			NameValuePair encpassPair = new BasicNameValuePair("encpass", encpass);
			list.add(encpassPair);
		}

		NameValuePair logiuidPair = new BasicNameValuePair("logiuid", logiuid);
		// devicetoken comes from AppInfoUtils.getUUID() on every call rather than from a
		// parameter.
		NameValuePair devicetokenPair = new BasicNameValuePair("devicetoken",
				AppInfoUtils.getUUID());
		// opt is sent as its decimal string, so 1 becomes "1".
		NameValuePair optPair = new BasicNameValuePair("opt", String.valueOf(opt));

		list.add(logiuidPair);
		list.add(devicetokenPair);
		list.add(optPair);

		final String url = UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO,
				"coop-mobile-subscribe_status.php");
		NetworkServiceSingleton.createInstance().sendAsyncRequest(
				new AcceptOrPauseHandler(this), url, list);
	}

	/**
	 * 修改订阅状态
	 * 
	 * @param encpass
	 * @param logiuid
	 * @param tuid
	 * @param opt
	 */

	public void openOrCancelNotification(String encpass, String logiuid,
			String tuid, int opt) {

		List<NameValuePair> list = new ArrayList<NameValuePair>();
		// The same optional-encpass rule applies here; this request also sends tuid, placed
		// between devicetoken and opt.
		if (!TextUtils.isEmpty(encpass)) {
			NameValuePair encpassPair = new BasicNameValuePair("encpass", encpass);
			list.add(encpassPair);
		}

		NameValuePair logiuidPair = new BasicNameValuePair("logiuid", logiuid);
		NameValuePair devicetokenPair = new BasicNameValuePair("devicetoken",
				AppInfoUtils.getUUID());
		NameValuePair tuidPair = new BasicNameValuePair("tuid", tuid);
		NameValuePair optPair = new BasicNameValuePair("opt", String.valueOf(opt));

		list.add(logiuidPair);
		list.add(devicetokenPair);
		list.add(tuidPair);
		list.add(optPair);

		final String url = UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO,
				"coop-mobile-subscribe.php");
		NetworkServiceSingleton.createInstance().sendAsyncRequest(
				new OpenOrCancelHandler(this), url, list);
	}

	/**
	 * 检查是否已订阅
	 * 
	 * @param encpass
	 * @param logiuid
	 * @param tuid
	 */
	public void getNotificationStatus(String encpass, String logiuid,
			String tuid) {

		List<NameValuePair> list = new ArrayList<NameValuePair>();
		// The same optional-encpass rule applies; unlike the other two requests, no opt is sent,
		// only logiuid, devicetoken and tuid.
		if (!TextUtils.isEmpty(encpass)) {
			NameValuePair encpassPair = new BasicNameValuePair("encpass", encpass);
			list.add(encpassPair);
		}

		NameValuePair logiuidPair = new BasicNameValuePair("logiuid", logiuid);
		NameValuePair devicetokenPair = new BasicNameValuePair("devicetoken",
				AppInfoUtils.getUUID());
		NameValuePair tuidPair = new BasicNameValuePair("tuid", tuid);

		list.add(logiuidPair);
		list.add(devicetokenPair);
		list.add(tuidPair);

		final String url = UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO,
				"coop-mobile-subscribe_is.php");
		NetworkServiceSingleton.createInstance().sendAsyncRequest(
				new StatusHandler(this), url, list);
	}

}
