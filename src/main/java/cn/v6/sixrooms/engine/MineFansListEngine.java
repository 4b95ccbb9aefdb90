/*
 * Fetches one page of the user's fans list from URL_INDEX_INFO. getFansUsers splits its parameters
 * into two sets: page, act and a fixed count go into the query string through UrlUtils.getUrl,
 * while encpass, logiuid and padapi=user-fans.php go into the request body. The reply goes to a
 * FansListHandler built with this engine; the CallBack interface declares the result,
 * handleErrorInfo and error hooks for it.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sixrooms.NameValuePair;
import cn.v6.sixrooms.bean.MineFansesBean;
import cn.v6.sixrooms.v6library.bean.BasicNameValuePair;
import cn.v6.sixrooms.v6library.constants.UrlStrs;
import cn.v6.sixrooms.v6library.net.NetworkServiceSingleton;
import cn.v6.sixrooms.v6library.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

public class MineFansListEngine {

	protected static final String TAG = MineFansListEngine.class.getSimpleName();
	CallBack callBack;
	/**
	 * Fixed page size, sent as the string "10" in the count query parameter of every request.
	 */
	public static final int size = 10;
	public MineFansListEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	public void getFansUsers(String encpass,String logiuid,String page,String act) {

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		List<NameValuePair> body = new ArrayList<NameValuePair>();
		NameValuePair coop = new BasicNameValuePair("padapi","user-fans.php");
		NameValuePair pa = new BasicNameValuePair("p",page);
		NameValuePair actPair = new BasicNameValuePair("act",act);
	    NameValuePair countPair = new BasicNameValuePair("count",size+"");
	    NameValuePair ek = new BasicNameValuePair("encpass",encpass);
	    NameValuePair pam = new BasicNameValuePair("logiuid",logiuid);
	    
		params.add(pa);
		params.add(actPair);
		params.add(countPair);
		
		body.add(ek);
		body.add(pam);
		body.add(coop);
		String url = UrlUtils.getUrl(UrlStrs.URL_INDEX_INFO, params);
		final NetworkServiceSingleton networkServiceSingleton = NetworkServiceSingleton.createInstance();
		networkServiceSingleton.sendAsyncRequest(new FansListHandler(this), url,
				body);
	}

	public interface CallBack {
		public void handleErrorInfo(String msg, String ret);
		public void result(MineFansesBean mFansesBean);
		public void error(int event);
	}
}
