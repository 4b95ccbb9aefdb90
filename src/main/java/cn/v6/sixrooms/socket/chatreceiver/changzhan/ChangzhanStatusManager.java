/*
 * Formats a status message with its mode into a ChangzhanStatusBean and reports it to the single
 * callback through onChangzhanStatusUpdate.
 */
package cn.v6.sixrooms.socket.chatreceiver.changzhan;

import cn.v6.sixrooms.bean.ChangzhanStatusBean;
import cn.v6.sixrooms.socket.chat.ChangzhanSocketCallBack;
import cn.v6.sixrooms.v6library.utils.JsonFormatUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangzhanStatusManager extends ChangzhanMessageManager {
	
	@Override
	public void processMessageBean(JSONObject jsonObject, int mode, ChangzhanSocketCallBack socketCallBack) throws JSONException {
		// The inherited body is empty, so only the formatting below does any work.
		super.processMessageBean(jsonObject, mode, socketCallBack);
		socketCallBack.onChangzhanStatusUpdate(JsonFormatUtils.formatMessageBean(jsonObject, mode, ChangzhanStatusBean.class));
	}
}
