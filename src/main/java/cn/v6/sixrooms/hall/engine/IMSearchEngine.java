package cn.v6.sixrooms.hall.engine;

import android.text.TextUtils;

import cn.v6.sixrooms.NameValuePair;
import cn.v6.sixrooms.bean.IMSearchResultBean;
import cn.v6.sixrooms.bean.IMSearchResultUserInfoBean;
import cn.v6.sixrooms.v6library.bean.BasicNameValuePair;
import cn.v6.sixrooms.v6library.constants.UrlStrs;
import cn.v6.sixrooms.v6library.net.NetworkServiceSingleton;
import cn.v6.sixrooms.v6library.utils.JsonParseUtils;
import cn.v6.sixrooms.v6library.utils.UrlUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Engine for IM user search
 * 
 */
public class IMSearchEngine {

	/**
	 * Hosts and users arrive together in one result call.
	 */
	public interface CallBack {
		/**
		 * @param hosts	主播
		 * @param searchResultBean  用户
		 */
		void result(IMSearchResultBean hosts,
				IMSearchResultBean searchResultBean);

		void error(int statusCode);

		void handleErrorInfo(String errCode, String errMsg);
	}

	IMSearchEngine.CallBack callback;

	public IMSearchEngine(IMSearchEngine.CallBack callback) {
		this.callback = callback;
	}

	private String IMSEARCH_SUGGEST_API = "coop-mobile-imSearch.php";

	static final String tag = IMSearchEngine.class.getSimpleName();

	/**
	 * Get userList of searching.
	 * 
	 * @param key
	 *            key word
	 * @param p
	 *            page
	 */
	public void getUserList(String key, String p) {
		// No credentials are given here, so both are skipped below and the search is sent without
		// login fields.
		getUserList(null, null, key, p);
	}

	/**
	 * Get userList of searching.
	 * @param logiuid who make a search request
	 * @param encpass encpass
	 * @param key key word
	 * @param p page
	 */
	public void getUserList(String logiuid, String encpass, String key,String p) {
        List<NameValuePair> params = new ArrayList<NameValuePair>(); 

        // Each credential is added only when non-empty, so either one can be left out on its own.
        if (!TextUtils.isEmpty(encpass)) {
           	params.add(new BasicNameValuePair("encpass", encpass));
        }
        if (!TextUtils.isEmpty(logiuid)) {     
           	params.add(new BasicNameValuePair("logiuid", logiuid));
        }

        BasicNameValuePair keyPair = new BasicNameValuePair("key", key);
        BasicNameValuePair pPair = new BasicNameValuePair("p", p);
        
		//每页请求40条
        BasicNameValuePair sizePair = new BasicNameValuePair("size", "40");
        params.add(keyPair);
        params.add(pPair);
        params.add(sizePair);
        
		String url = UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, IMSEARCH_SUGGEST_API);
        // The key is sent and is also handed to the callback.
        NetworkServiceSingleton.createInstance().sendAsyncRequest(new IMSearchRequestCallback(this, key), url, params);
	}
	
	/**
	 * parse the response data of searching
	 * 
	 * @param jsonStr
	 *            the response string
	 * @param key
	 *            the search key set on each result
	 * @return <strong>List<IMSearchResultUserInfoBean></strong> collection of IMSearchResultUserInfoBean
	 */
	static List<IMSearchResultUserInfoBean> parseUserList(String jsonStr,
			String key) {
		List<IMSearchResultUserInfoBean> userList = new ArrayList<IMSearchResultUserInfoBean>();
		IMSearchResultUserInfoBean userInfo;
		// A missing "list" or malformed JSON is caught and gives an empty list. Users parsed
		// before a later JSONException are kept. When "list" is not JSON, nothing is added.
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			if(JsonParseUtils.isJson(jsonObject.getString("list"))){
				JSONObject userListJason = JsonParseUtils.getJSONObject(jsonObject, "list");
				if(null!=userListJason){
					// Each value under "list" is one user, and the keys themselves are dropped.
					Iterator it=userListJason.keys();
					while(it.hasNext()){
						userInfo= JsonParseUtils.json2Obj(JsonParseUtils.getString(userListJason, (String)it.next()), IMSearchResultUserInfoBean.class);
						userInfo.setKey(key);
						userList.add(userInfo);
					}
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return userList;
	}
}
