/*
 * Handles the call-connect socket message: the content field, read as JSON text, is mapped to a
 * connect bean and delivered to each call listener's connectCall.
 */
package cn.v6.sixrooms.socket.chatreceiver.call;

import cn.v6.sixrooms.bean.CallConnnectBean;
import cn.v6.sixrooms.socket.chat.CallSocketListener;
import cn.v6.sixrooms.socket.chatreceiver.CommonMessageBeanManager;
import cn.v6.sixrooms.v6library.utils.JsonParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CallConnectManager extends CommonMessageBeanManager<CallConnnectBean, CallSocketListener> {
	
	@Override
	public CallConnnectBean onProcessMessageBean(JSONObject jsonObject, int mode) throws JSONException {
		// getString needs content to be present; otherwise JSONException ends the whole message
		// before any listener is called.
		return JsonParseUtils.json2Obj(jsonObject.getString("content"), CallConnnectBean.class);
	}
	
	@Override
	public void processCallBack(CallConnnectBean messageBean, CallSocketListener socketCallBack) {
		super.processCallBack(messageBean, socketCallBack);
		socketCallBack.connectCall(messageBean);
	}
}
