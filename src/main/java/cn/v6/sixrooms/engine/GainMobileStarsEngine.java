/*
 * Sends the logged-in user's uid and encpass, together with a room id, to the star-collecting
 * endpoint. The outcome is reported through CallBack on the main thread. The login values are read
 * when the method is called, not when the engine is built.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import cn.v6.coop.V6Coop;
import cn.v6.sixrooms.NameValuePair;
import cn.v6.sixrooms.v6library.bean.BasicNameValuePair;
import cn.v6.sixrooms.v6library.constants.UrlStrs;
import cn.v6.sixrooms.v6library.net.NetworkServiceSingleton;
import cn.v6.sixrooms.v6library.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.v6library.utils.UrlUtils;
import cn.v6.sixrooms.v6library.utils.UserInfoUtils;

/**
 * Receives the activity's stars in a room for the logged-in user (coop-mobile-getExcGift.php);
 * the server's message goes to the callback.
 */
public class GainMobileStarsEngine {

	public interface CallBack {
		void success(String msg);

		void handleErrorInfo(String code, String msg);

		void error(int netcode);
	}

	/**
	 * The only listener. Every outcome of every request made by this instance goes here.
	 */
	private final CallBack callBack;

	public GainMobileStarsEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	public void getMobileStarWithRoom(String rid) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("logiuid", UserInfoUtils.getLoginUID()));
		// encpass is read through V6Coop's context, so that context must be set before this call.
		list.add(new BasicNameValuePair("encpass", SaveUserInfoUtils.getEncpass(V6Coop.getInstance().getContext())));
		list.add(new BasicNameValuePair("rid", rid));
		// This anonymous handler is bound to the main looper, so all CallBack methods run on the
		// UI thread.
		NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				String result = msg.getData().getString("result");
				if ("fail".equals(result)) {
					// 1006 is passed for the "fail" marker and 1007 for an unparsable reply. Other
					// engines here report these cases with CommonInts constants instead.
					callBack.error(1006);
					return;
				}
				try {
					JSONObject reply = new JSONObject(result);
					String flag = reply.getString("flag");
					if ("001".equals(flag)) {
						// optString returns an empty string when content is missing, so success is
						// still called in that case.
						callBack.success(reply.optString("content"));
					} else {
						callBack.handleErrorInfo(flag, reply.optString("content"));
					}
				} catch (JSONException e) {
					callBack.error(1007);
				}
			}
		}, UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, "coop-mobile-getExcGift.php"), list);
	}
}
