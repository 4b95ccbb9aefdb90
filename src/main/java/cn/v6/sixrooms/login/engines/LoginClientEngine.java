/*
 * Sends the passport ticket as a form parameter to the padapi auth-loginClient.php endpoint and
 * handles the reply on the main thread. handleResult sorts each reply into one of four outcomes
 * for the single registered callback: a network failure, a parse failure, a login whose encpass is
 * saved before the callback hears of it, or a server flag passed on with its content. The callback
 * must be set before loginClient is called, because every outcome reaches it without a null check.
 */
package cn.v6.sixrooms.login.engines;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import cn.v6.sixrooms.NameValuePair;
import cn.v6.sixrooms.login.interfaces.LoginClientCallback;
import cn.v6.sixrooms.v6library.ContextHolder;
import cn.v6.sixrooms.v6library.bean.BasicNameValuePair;
import cn.v6.sixrooms.v6library.constants.UrlStrs;
import cn.v6.sixrooms.v6library.net.NetworkServiceSingleton2;
import cn.v6.sixrooms.v6library.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.v6library.utils.UrlUtils;

/**
 * Trades the passport's ticket for the module's own login: the reply's encpass is kept, and the
 * user's nickname and avatar go to the callback.
 */
public class LoginClientEngine {

	private static final String PADAPI = "auth-loginClient.php";
	/** The ticket's user is logged in on another device. */
	private static final String FLAG_OTHER_PLACE = "105";

	private LoginClientCallback mCallback;

	public void setLoginClientCallback(LoginClientCallback callback) {
		mCallback = callback;
	}

	public void loginClient(String ticket) {
		List<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("ticket", ticket));
		// The Handler is bound to the main looper, so handleResult and every callback run on the
		// UI thread whatever thread the reply comes back on.
		NetworkServiceSingleton2.createInstance().sendAsyncRequest(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				handleResult(msg.getData().getString("result"));
			}
		}, UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, PADAPI), params);
	}

	private void handleResult(String result) {
		// A result of "fail" counts as a network failure (1006) and is checked before parsing;
		// otherwise it would throw in the JSON parser and be reported as 1007.
		if ("fail".equals(result)) {
			mCallback.error(1006);
			return;
		}
		try {
			JSONObject reply = new JSONObject(result);
			// getString throws when the flag is missing, so a reply without a flag is reported as
			// 1007.
			String flag = reply.getString("flag");
			if ("001".equals(flag)) {
				JSONObject content = reply.getJSONObject("content");
				// The encpass is stored before loginClientSuccess, so the callback can rely on the
				// saved session. A missing encpass throws and becomes 1007, while a missing
				// nickname or picuser only falls back to an empty string through optString.
				SaveUserInfoUtils.saveEncpass(ContextHolder.getContext(), content.getString("encpass"));
				mCallback.loginClientSuccess(content.optString("nickname"), content.optString("picuser"));
			} else if (FLAG_OTHER_PLACE.equals(flag)) {
				mCallback.loginOtherPlace(reply.optString("content"));
			} else {
				mCallback.handleErrorInfo(flag, reply.optString("content"));
			}
		} catch (JSONException e) {
			mCallback.error(1007);
		}
	}
}
