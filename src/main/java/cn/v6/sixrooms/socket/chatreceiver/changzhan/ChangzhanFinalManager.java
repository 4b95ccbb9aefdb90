/*
 * Builds a final-users bean from a message, with its mode, and reports it to one callback through
 * onChangzhanFinalUsersChange.
 */
package cn.v6.sixrooms.socket.chatreceiver.changzhan;

import cn.v6.sixrooms.bean.ChangzhanFinalUsersBean;
import cn.v6.sixrooms.socket.chat.ChangzhanSocketCallBack;
import cn.v6.sixrooms.v6library.utils.JsonFormatUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangzhanFinalManager extends ChangzhanMessageManager {
	
	@Override
	public void processMessageBean(JSONObject jsonObject, int mode, ChangzhanSocketCallBack socketCallBack) throws JSONException {
		super.processMessageBean(jsonObject, mode, socketCallBack);
		// Unlike the sibling managers, this one passes the JSON to the formatter as text rather
		// than as the object itself.
		socketCallBack.onChangzhanFinalUsersChange(JsonFormatUtils.formatMessageBean(jsonObject.toString(), mode, ChangzhanFinalUsersBean.class));
	}
}
