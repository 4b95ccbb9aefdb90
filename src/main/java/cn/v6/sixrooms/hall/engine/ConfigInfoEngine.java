/*
 * Requests the channel configuration for the logged-in user and turns the JSON reply into a
 * ConfigInfoBean. getConfig sends the login uid and encpass as the request list to the padapi URL
 * and hands a ConfigInfoRequestCallback holding this engine and TAG to the network singleton.
 * parseConfigInfo is the static step that maps a response object to the bean.
 */
package cn.v6.sixrooms.hall.engine;

import cn.v6.coop.V6Coop;
import cn.v6.sixrooms.NameValuePair;
import cn.v6.sixrooms.v6library.bean.BasicNameValuePair;
import cn.v6.sixrooms.v6library.bean.ConfigInfoBean;
import cn.v6.sixrooms.v6library.constants.UrlStrs;
import cn.v6.sixrooms.v6library.interfaces.CallBack;
import cn.v6.sixrooms.v6library.net.NetworkServiceSingleton;
import cn.v6.sixrooms.v6library.utils.JsonParseUtils;
import cn.v6.sixrooms.v6library.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.v6library.utils.UrlUtils;
import cn.v6.sixrooms.v6library.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ConfigInfoEngine {
	protected static final String TAG = ConfigInfoEngine.class.getSimpleName();
	/**
	 * Receives the parsed result; this class never calls it itself.
	 */
	CallBack<ConfigInfoBean> callback;

	public ConfigInfoEngine(CallBack<ConfigInfoBean> callback) {
		this.callback = callback;
	}

	public void getConfig() {
		List<NameValuePair> nvps= new ArrayList<NameValuePair>(); 
        BasicNameValuePair bnp = new BasicNameValuePair("logiuid", UserInfoUtils.getLoginUID());
        BasicNameValuePair bnp2 = new BasicNameValuePair("encpass", SaveUserInfoUtils.getEncpass(V6Coop.getInstance().getContext()));
        nvps.add(bnp);
        nvps.add(bnp2);
        String url = UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO,
                "coop-mobile-channel-getinfo.php");
        NetworkServiceSingleton.createInstance().sendAsyncRequest(new ConfigInfoRequestCallback(this, TAG), url, nvps);
	}

	static ConfigInfoBean parseConfigInfo(JSONObject object) {
		// Goes through the object's string form, so the bean is built by the shared JSON mapper
		// rather than field by field.
		return JsonParseUtils.json2Obj(object.toString(), ConfigInfoBean.class);
	}

}
