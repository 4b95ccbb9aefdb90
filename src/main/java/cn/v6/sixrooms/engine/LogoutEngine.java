/*
 * Sends a logout request that carries only encpass to coop-mobile-logout.php, with the URL built
 * by UrlUtils.getPadapiUrl from URL_INDEX_INFO. The reply goes to a LogoutHandler that is given
 * this engine, and with it the package-visible callBack field.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sixrooms.NameValuePair;
import cn.v6.sixrooms.v6library.bean.BasicNameValuePair;
import cn.v6.sixrooms.v6library.constants.UrlStrs;
import cn.v6.sixrooms.v6library.net.NetworkServiceSingleton;
import cn.v6.sixrooms.v6library.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

public class LogoutEngine {

	protected static final String TAG = "LogoutEngine";
	CallBack callBack ;
	private String pageName = "coop-mobile-logout.php";
	/**
	 * The logout outcome arrives as result with permissions and rid, handleErrorInfo with a code
	 * and message, or error with an integer event; this class calls none of them itself.
	 */
	public interface CallBack{
		public void result(String permissions,String rid);
		public void handleErrorInfo(String code, String msg);
		public void error(int event);
	}
	
	public LogoutEngine(CallBack callBack) {
		this.callBack = callBack;
	}
	
	/**
	 * 发送登出请求
	 * @param encpass 
	 */
	public void sendUserLogout(String encpass) {
		
		final String url	= UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, pageName);
		final NetworkServiceSingleton networkServiceSingleton = NetworkServiceSingleton.createInstance();
		LogoutHandler logoutHandler = new LogoutHandler(this);
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("encpass"	, encpass	));
		networkServiceSingleton.sendAsyncRequest(logoutHandler, url, nvps);
	}

}
