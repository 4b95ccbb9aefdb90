/*
 * Requests a random room from coop-mobile-getrandroom.php and reports the outcome to a
 * CallBack<SimpleRoomBean>. getRandRoom packs encpass, logiuid and ruid as name-value pairs and
 * sends them asynchronously through NetworkServiceSingleton with a new RandRoomHandler. When the
 * reply comes back, the handler parses the JSON and calls onSucceed, handleErrorInfo or error on
 * the callback given to the constructor.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sixrooms.NameValuePair;
import cn.v6.sixrooms.base.VLAsyncHandler;
import cn.v6.sixrooms.v6library.bean.BasicNameValuePair;
import cn.v6.sixrooms.v6library.bean.SimpleRoomBean;
import cn.v6.sixrooms.v6library.constants.UrlStrs;
import cn.v6.sixrooms.v6library.interfaces.CallBack;
import cn.v6.sixrooms.v6library.net.NetworkServiceSingleton;
import cn.v6.sixrooms.v6library.utils.JsonParseUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetRandRoomEngine {

	private static final String tag = GetRandRoomEngine.class.getSimpleName();
	/**
	 * Set once by the constructor and read by RandRoomHandler when the reply arrives; only the
	 * failure branch checks it for null.
	 */
	private CallBack<SimpleRoomBean> callback;

	public GetRandRoomEngine(CallBack<SimpleRoomBean> callback) {
		this.callback = callback;
	}

	public void getRandRoom(String logiuid, String encpass, String ruid) {

		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		NameValuePair encpassPair = new BasicNameValuePair("encpass", encpass);
		NameValuePair logiuidPair = new BasicNameValuePair("logiuid", logiuid);
		NameValuePair ruidPair = new BasicNameValuePair("ruid", ruid);
		params.add(encpassPair);
		params.add(logiuidPair);
		params.add(ruidPair);

		final String url = UrlStrs.URL_INDEX_INFO
				+ "?padapi=coop-mobile-getrandroom.php";
		NetworkServiceSingleton.createInstance().sendAsyncRequest(
				new RandRoomHandler(), url, params);
	}

	private final class RandRoomHandler extends VLAsyncHandler<String> {

		public RandRoomHandler() {
			super(null, 0);
		}

		@Override
		protected final void handler(boolean isSuccess) {
			if (!isSuccess) {
				// On failure the callback hears 1006 only when getStr() equals "fail"; any other
				// failure returns without any callback.
				if ("fail".equals(getStr())) {
					if (callback != null) {
						callback.error(1006);
					}
				}
				return;
			}

			try {
				JSONObject jObj = new JSONObject((String) getParam());
				String flag = jObj.getString("flag");
				String content = jObj.getString("content");
				// The content field must itself be JSON, otherwise 1007 is reported before the
				// flag is checked, so a non-"001" reply with plain-text content never reaches
				// handleErrorInfo.
				if(!JsonParseUtils.isJson(content)){
					callback.error(1007);
					return;
				}
				if ("001".equals(flag)) {
					SimpleRoomBean roomBean = JsonParseUtils.json2Obj(content, SimpleRoomBean.class);
					callback.onSucceed(roomBean);

				} else {
					callback.handleErrorInfo(flag, content);

				}
			} catch (JSONException e) {
				e.printStackTrace();
				callback.error(1007);
			}
		}

	}
}
