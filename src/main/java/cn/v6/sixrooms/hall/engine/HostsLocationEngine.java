/*
 * Requests the nearby-host live list for a type, optional pid and page, and reports results
 * through a callback typed for HostsLocationBean. getNearbyHosts builds the query parameters and
 * sends the request with a HostsLocationRequestCallback holding this engine and the page.
 * postToUiThread runs a HostsLocationUiNotifier on the UI thread with a flag, a message and the
 * same page.
 */
package cn.v6.sixrooms.hall.engine;

import android.text.TextUtils;

import cn.v6.coop.V6Coop;
import cn.v6.sixrooms.NameValuePair;
import cn.v6.sixrooms.bean.HostsLocationBean;
import cn.v6.sixrooms.v6library.bean.BasicNameValuePair;
import cn.v6.sixrooms.v6library.constants.UrlStrs;
import cn.v6.sixrooms.v6library.interfaces.CallBack;
import cn.v6.sixrooms.v6library.net.NetworkServiceSingleton;
import cn.v6.sixrooms.v6library.network.RxSchedulersUtil;
import cn.v6.sixrooms.v6library.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.v6library.utils.UrlUtils;
import cn.v6.sixrooms.v6library.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取附近主播的引擎类
 * 
 */
public class HostsLocationEngine{
	private static final String tag = HostsLocationEngine.class.getSimpleName();
	/**
	 * Receives the parsed HostsLocationBean; this class never calls it itself.
	 */
	CallBack<HostsLocationBean> callback;
	public HostsLocationEngine(CallBack<HostsLocationBean> callback) {
		this.callback = callback;
	}
	
	/**
	 * page is sent as p and also travels with the callback and the UI notifier. pid is sent only
	 * when non-empty. Login uid and encpass go in the separate list, and the other
	 * parameters go in the URL.
	 */
	public void getNearbyHosts(String pid, String type, final String page) {
        List<NameValuePair> params = new ArrayList<NameValuePair>(); 
        BasicNameValuePair bnp = new BasicNameValuePair("logiuid", UserInfoUtils.getLoginUID());
        BasicNameValuePair bnp2 = new BasicNameValuePair("encpass", SaveUserInfoUtils.getEncpass(V6Coop.getInstance().getContext()));
        params.add(bnp);
        params.add(bnp2);
        List<NameValuePair> params1 = new ArrayList<NameValuePair>(); 
        BasicNameValuePair padapiString = new BasicNameValuePair("padapi", "coop-mobile-channel-getlivelist.php");
        BasicNameValuePair av = new BasicNameValuePair("av", "1.0 ");
        

        // type is always the first URL parameter and p the last, after padapi and av.
        BasicNameValuePair typeParameter = new BasicNameValuePair("type", type);
        
        params1.add(typeParameter);
        // An empty or null pid leaves the parameter out rather than sending it blank.
        if (!TextUtils.isEmpty(pid)){
            params1.add(new BasicNameValuePair("pid", pid));
        }
        
        params1.add(padapiString);
        params1.add(av);
        params1.add(new BasicNameValuePair("p", page));
        String url = UrlUtils.getUrl(UrlStrs.URL_INDEX_INFO, params1);
        // The callback is built with the same page string that was sent as p.
        NetworkServiceSingleton.createInstance().sendAsyncRequest(new HostsLocationRequestCallback(this, page), url, params);
    }

	static void postToUiThread(HostsLocationEngine engine, String flag, String msg, String page) {
		RxSchedulersUtil.doOnUiThreadBySubscriber(new HostsLocationUiNotifier(engine, flag, msg, page));
	}
	
}
