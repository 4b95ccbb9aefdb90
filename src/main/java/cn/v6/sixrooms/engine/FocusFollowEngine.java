/*
 * Sends one asynchronous request that applies an act value to the target user tuid, using the
 * caller's encpass and logiuid. The act and tuid pairs go into the address built from
 * URL_INDEX_INFO. The credentials and the fixed padapi name message-special.php travel as data. A
 * FocusFollowResponseHandler that is given this engine receives the reply.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sixrooms.NameValuePair;
import cn.v6.sixrooms.v6library.bean.BasicNameValuePair;
import cn.v6.sixrooms.v6library.constants.UrlStrs;
import cn.v6.sixrooms.v6library.net.NetworkServiceSingleton;
import cn.v6.sixrooms.v6library.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

public class FocusFollowEngine {
	protected static final String TAG = FocusFollowEngine.class
			.getSimpleName();

	public interface CallBack {
		public void result();

		public void error(int errorCode);

		public void handleErrorInfo(String code, String msg);
	}

	/**
	 * Package-private and assigned only in the constructor, so same-package code holding this
	 * engine can reach it.
	 */
	CallBack callBack;

	public FocusFollowEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	public void focusFollow(String encpass, String logiuid, String act,
			String tuid) {
		List<NameValuePair> paramsUrl = new ArrayList<NameValuePair>();
		List<NameValuePair> paramsData = new ArrayList<NameValuePair>();

		BasicNameValuePair padapi = new BasicNameValuePair("padapi",
				"message-special.php");
		BasicNameValuePair actbnvp = new BasicNameValuePair("act", act);
		BasicNameValuePair tuidbnvp = new BasicNameValuePair("tuid", tuid);
		BasicNameValuePair encpassbnvp = new BasicNameValuePair("encpass",
				encpass);
		BasicNameValuePair loginuidbnvp = new BasicNameValuePair("logiuid",
				logiuid);

		// URL pairs keep the order act, tuid and data pairs the order encpass, logiuid, padapi;
		// values are added exactly as passed, with no check for null or empty.
		paramsUrl.add(actbnvp);
		paramsUrl.add(tuidbnvp);
		paramsData.add(encpassbnvp);
		paramsData.add(loginuidbnvp);
		paramsData.add(padapi);
		String url = UrlUtils.getUrl(UrlStrs.URL_INDEX_INFO, paramsUrl);
		NetworkServiceSingleton.createInstance().sendAsyncRequest(
				new FocusFollowResponseHandler(this), url, paramsData);
	}
}
