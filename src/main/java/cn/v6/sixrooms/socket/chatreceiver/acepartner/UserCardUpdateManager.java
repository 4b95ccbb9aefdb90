/*
 * Reads the num field from a message's content object and passes it as a string to each listener's
 * user-card update.
 */
package cn.v6.sixrooms.socket.chatreceiver.acepartner;

import cn.v6.sixrooms.socket.chat.ChatMsgSocketCallBack;
import cn.v6.sixrooms.socket.chatreceiver.CommonMessageBeanManager;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCardUpdateManager extends CommonMessageBeanManager<String, ChatMsgSocketCallBack> {

	@Override
	public String onProcessMessageBean(JSONObject jsonObject, int mode) throws JSONException {
		// A missing or non-object content throws JSONException, but a missing num does not throw
		// because optString falls back to its default.
		return jsonObject.getJSONObject("content").optString("num");
	}
	
	@Override
	public void processCallBack(String messageBean, ChatMsgSocketCallBack socketCallBack) {
		super.processCallBack(messageBean, socketCallBack);
		socketCallBack.updateUserCard(messageBean);
	}
}
