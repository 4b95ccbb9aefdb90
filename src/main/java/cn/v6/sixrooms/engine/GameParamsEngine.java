/*
 * Requests a game's start parameters and hands them back together with the game they were asked
 * for. The server's content string is passed through unparsed. Network failure, parse failure and
 * server error flags each go to their own CallBack method, all on the main thread.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import cn.v6.sixrooms.NameValuePair;
import cn.v6.sixrooms.bean.GameCenterBean;
import cn.v6.sixrooms.v6library.bean.BasicNameValuePair;
import cn.v6.sixrooms.v6library.constants.UrlStrs;
import cn.v6.sixrooms.v6library.net.NetworkServiceSingleton;
import cn.v6.sixrooms.v6library.utils.UrlUtils;

/**
 * Asks for the login parameters a game app starts with (coop-mobile-getGameParams.php), from the
 * user's encpass, uid and the game's gid, in that order.
 */
public class GameParamsEngine {

	public interface CallBack {
		void onGameParams(GameCenterBean game, String params);

		void handleErrorInfo(String code, String msg);

		void error(int code);
	}

	private final CallBack callBack;

	public GameParamsEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * params needs at least three entries: index 0 is encpass, 1 is uid and 2 is gid. Only a null
	 * gid is replaced, by an empty string.
	 */
	public void getGameParams(final GameCenterBean game, String[] params) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("encpass", params[0]));
		list.add(new BasicNameValuePair("logiuid", params[1]));
		list.add(new BasicNameValuePair("gid", params[2] == null ? "" : params[2]));
		NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				String result = msg.getData().getString("result");
				if ("fail".equals(result)) {
					callBack.error(1006);
					return;
				}
				try {
					JSONObject reply = new JSONObject(result);
					String flag = reply.getString("flag");
					if ("001".equals(flag)) {
						// game is captured only to be handed back, so a caller with several
						// requests in flight can match each answer to its game. A missing content
						// throws and ends in error(1007).
						callBack.onGameParams(game, reply.getString("content"));
					} else {
						callBack.handleErrorInfo(flag, reply.optString("content"));
					}
				} catch (JSONException e) {
					// 1007 marks an unparsable reply or missing keys. 1006 above marks the "fail"
					// marker.
					callBack.error(1007);
				}
			}
		}, UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, "coop-mobile-getGameParams.php"), list);
	}
}
