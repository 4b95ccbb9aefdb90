/*
 * Asks for the hall event list of a given type, sending the API name, type and av as POST
 * parameters and the login uid and encpass as headers through RequestHelper; the reply is handled
 * by a HallBannerRequestCallback holding this engine.
 */
package cn.v6.sixrooms.hall.engine;

import cn.v6.coop.V6Coop;
import cn.v6.sixrooms.v6library.bean.WrapperBean;
import cn.v6.sixrooms.v6library.constants.UrlStrs;
import cn.v6.sixrooms.v6library.interfaces.CallBack;
import cn.v6.sixrooms.v6library.network.RequestHelper;
import cn.v6.sixrooms.v6library.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.v6library.utils.UserInfoUtils;

import java.util.HashMap;
import java.util.Map;

public class HallBannerEngine {
	CallBack<WrapperBean> callback;

	public HallBannerEngine(CallBack<WrapperBean> callback) {
		this.callback = callback;
	}

	public void getBanner(String eventType) {
		Map<String, String> httpParams = new HashMap<String, String>();
		httpParams.put("padapi", "coop-mobile-channel-getEventList.php");
		// String.valueOf turns a null eventType into the text "null" instead of throwing.
		httpParams.put("type", String.valueOf(eventType));
		httpParams.put("av", "1.0");
		Map<String, String> httpHeaders = new HashMap<String, String>();
		httpHeaders.put("logiuid", UserInfoUtils.getLoginUID());
		httpHeaders.put("encpass", SaveUserInfoUtils.getEncpass(V6Coop.getInstance().getContext()));
		RequestHelper.getInstance().sendPostRequestOnMain(new HallBannerRequestCallback(this), UrlStrs.URL_INDEX_INFO, httpParams, httpHeaders);
	}

}
