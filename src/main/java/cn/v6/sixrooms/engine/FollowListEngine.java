/*
 * Requests one page of the caller's followed users asynchronously. The page p, act and order go
 * into the address built from URL_INDEX_INFO. The encpass, logiuid and fixed padapi name
 * user-favorite.php travel as data. A FollowListResponseHandler that is given this engine handles
 * the reply. Unlike FocusFollowEngine's empty result, this CallBack's result takes a
 * FollowUsersBean.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sixrooms.NameValuePair;
import cn.v6.sixrooms.bean.FollowUsersBean;
import cn.v6.sixrooms.v6library.bean.BasicNameValuePair;
import cn.v6.sixrooms.v6library.constants.UrlStrs;
import cn.v6.sixrooms.v6library.net.NetworkServiceSingleton;
import cn.v6.sixrooms.v6library.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

public class FollowListEngine {
	private static final String TAG = FollowListEngine.class.getSimpleName();

	public interface CallBack {
		public void result(FollowUsersBean fuBean);

		public void error(int errorCode);

		public void handleErrorInfo(String code, String msg);
	}

	/**
	 * Package-private and set only by the constructor, so same-package code holding this engine
	 * can reach it.
	 */
	CallBack callBack;

	public FollowListEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	public void getFollowUsers(String encpass, String logiuid, String p,
			String act, String order) {
		List<NameValuePair> paramsUrl = new ArrayList<NameValuePair>();
		List<NameValuePair> paramsData = new ArrayList<NameValuePair>();

		BasicNameValuePair padapi = new BasicNameValuePair("padapi",
				"user-favorite.php");
		BasicNameValuePair pbnvp = new BasicNameValuePair("p", p);
		BasicNameValuePair actBnvp = new BasicNameValuePair("act", act);
		BasicNameValuePair orderBnvp = new BasicNameValuePair("order", order);
		BasicNameValuePair encpassbnvp = new BasicNameValuePair("encpass",
				encpass);
		BasicNameValuePair loginuidbnvp = new BasicNameValuePair("logiuid",
				logiuid);

		// URL pairs are added in the order p, act, order, and each value is used as passed,
		// without a null or empty check.
		paramsUrl.add(pbnvp);
		paramsUrl.add(actBnvp);
		paramsUrl.add(orderBnvp);

		// Credentials and the padapi name go in the data list, not the address.
		paramsData.add(encpassbnvp);
		paramsData.add(loginuidbnvp);
		paramsData.add(padapi);
		String url = UrlUtils.getUrl(UrlStrs.URL_INDEX_INFO, paramsUrl);
		NetworkServiceSingleton.createInstance().sendAsyncRequest(
				new FollowListResponseHandler(this), url, paramsData);
	}
}
