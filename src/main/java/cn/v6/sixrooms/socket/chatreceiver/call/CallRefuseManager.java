/*
 * Forwards the content string of a call-refusal message, unparsed, to each call listener's
 * receiveCallRefuse.
 */
package cn.v6.sixrooms.socket.chatreceiver.call;

import cn.v6.sixrooms.socket.chat.CallSocketListener;
import cn.v6.sixrooms.socket.chatreceiver.CommonMessageBeanManager;

import org.json.JSONException;
import org.json.JSONObject;

public class CallRefuseManager extends CommonMessageBeanManager<String, CallSocketListener> {
	
	@Override
	public String onProcessMessageBean(JSONObject jsonObject, int mode) throws JSONException {
		// Any JSON content value is passed on as its text; absent content throws JSONException
		// before listeners are reached.
		return jsonObject.getString("content");
	}
	
	@Override
	public void processCallBack(String messageBean, CallSocketListener socketCallBack) {
		super.processCallBack(messageBean, socketCallBack);
		socketCallBack.receiveCallRefuse(messageBean);
	}
}
