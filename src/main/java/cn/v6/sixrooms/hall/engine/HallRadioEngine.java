/*
 * Fetches a room list for one channel and parses it into LiveItemBean entries. Both getHosts
 * overloads build URL parameters and pass them to request, which puts them in the query URL, sends
 * the login uid and encpass as a separate list and registers a HallRadioRequestCallback holding
 * this engine, the channel id and the URL. postToUiThread and parseLiveItems are static helpers
 * for the response path: one runs a HallRadioUiNotifier with a flag and message on the UI thread,
 * the other builds the items.
 */
package cn.v6.sixrooms.hall.engine;

import android.text.TextUtils;

import cn.v6.coop.SixRoomsUtils;
import cn.v6.coop.V6Coop;
import cn.v6.sixrooms.NameValuePair;
import cn.v6.sixrooms.v6library.bean.BasicNameValuePair;
import cn.v6.sixrooms.v6library.bean.LiveItemBean;
import cn.v6.sixrooms.v6library.constants.UrlStrs;
import cn.v6.sixrooms.v6library.interfaces.CallBack;
import cn.v6.sixrooms.v6library.net.NetworkServiceSingleton;
import cn.v6.sixrooms.v6library.network.RxSchedulersUtil;
import cn.v6.sixrooms.v6library.utils.JsonParseUtils;
import cn.v6.sixrooms.v6library.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.v6library.utils.UrlUtils;
import cn.v6.sixrooms.v6library.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HallRadioEngine {
	protected static final String TAG = HallRadioEngine.class.getSimpleName();
	CallBack<List<LiveItemBean>> callback;

	public HallRadioEngine(CallBack<List<LiveItemBean>> callback) {
		this.callback = callback;
	}
	
	/**
	 * The caller supplies the padapi name; type is passed on only as the channel id for the
	 * callback and is not added to the URL.
	 */
	public void getHosts(String type, String padapi) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		BasicNameValuePair padapiString = new BasicNameValuePair("padapi", padapi);
		BasicNameValuePair av = new BasicNameValuePair("av", "1.0 ");
		params.add(padapiString);
		params.add(av);
		request(type, params);
	}

	/**
	 * Uses the live-list API and sends the channel id both as the type parameter and to the
	 * callback.
	 */
	public void getHosts(String channelId) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		BasicNameValuePair padapiString = new BasicNameValuePair("padapi", "coop-mobile-channel-getlivelist.php");
		BasicNameValuePair av = new BasicNameValuePair("av", "1.0 ");
		BasicNameValuePair typeParameter = new BasicNameValuePair("type", channelId);
		params.add(padapiString);
		params.add(av);
		params.add(typeParameter);
		request(channelId, params);
	}
	/**
	 * 带登录信息请求房间列表
	 */
	public void request(final String channelId, List<NameValuePair> params) {
		
		List<NameValuePair> heads = new ArrayList<NameValuePair>();
		BasicNameValuePair head1 = new BasicNameValuePair("logiuid", UserInfoUtils.getLoginUID());
		BasicNameValuePair head2 = new BasicNameValuePair("encpass", SaveUserInfoUtils.getEncpass(V6Coop.getInstance().getContext()));
		heads.add(head1);
		heads.add(head2);
		String url = UrlUtils.getUrl(UrlStrs.URL_INDEX_INFO, params);
		NetworkServiceSingleton.createInstance().sendAsyncRequest(new HallRadioRequestCallback(this, channelId, url), url, heads);
	}

	static void postToUiThread(HallRadioEngine engine, String flag, String msg) {
		RxSchedulersUtil.doOnUiThreadBySubscriber(new HallRadioUiNotifier(engine, flag, msg));
	}

	/**
	 * 解析 roomList，为空或 "null" 时返回空列表
	 */
	static ArrayList<LiveItemBean> parseLiveItems(JSONObject object, String type, String recid, String module) throws JSONException,
			NumberFormatException {
		ArrayList<LiveItemBean> list = new ArrayList<LiveItemBean>();
		// A reply without roomList gives an empty list, and an empty or "null" roomList string is
		// read as an empty array, so the result is never null.
		if (object.has("roomList")) {
			String roomList = object.getString("roomList");
			JSONArray jsonArray;
			if (!TextUtils.isEmpty(roomList) && !"null".equals(roomList)) {
				jsonArray = object.getJSONArray("roomList");
			} else {
				jsonArray = new JSONArray();
			}
			int length = jsonArray.length();
			for (int i = 0; i < length; i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				if (jsonObject != null) {
					LiveItemBean bean = JsonParseUtils.json2Obj(jsonObject.toString(), LiveItemBean.class);
					bean.setType(type);
					bean.setTitle(SixRoomsUtils.parseTypeToTitle(type));
					bean.setTypeId(SixRoomsUtils.parseTypeId(type));
					list.add(bean);
					// The bean was added before recid and module are set; both still reach the
					// listed bean, since the list holds the same reference.
					bean.setRecid(recid);
					bean.setModule(module);
				}
			}
		}
		return list;
	}

}
