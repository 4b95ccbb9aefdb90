/*
 * Passes the raw content string of a call-disconnect message unchanged to each call listener's
 * disconnectCall.
 */
package cn.v6.sixrooms.socket.chatreceiver.call;

import cn.v6.sixrooms.socket.chat.CallSocketListener;
import cn.v6.sixrooms.socket.chatreceiver.CommonMessageBeanManager;

import org.json.JSONException;
import org.json.JSONObject;

public class CallDisconnectManager extends CommonMessageBeanManager<String, CallSocketListener> {
	
	@Override
	public String onProcessMessageBean(JSONObject jsonObject, int mode) throws JSONException {
		// There is no further parsing, so listeners receive content as text; a missing content
		// throws JSONException and no listener runs.
		return jsonObject.getString("content");
	}
	
	@Override
	public void processCallBack(String messageBean, CallSocketListener socketCallBack) {
		super.processCallBack(messageBean, socketCallBack);
		socketCallBack.disconnectCall(messageBean);
	}
}
