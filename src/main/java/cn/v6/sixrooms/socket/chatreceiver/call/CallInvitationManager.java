/*
 * Maps the content of a call-invitation message to an invitation bean and hands it to each call
 * listener's receiveInvitation. The bean is parsed once and shared by all listeners.
 */
package cn.v6.sixrooms.socket.chatreceiver.call;

import cn.v6.sixrooms.bean.CallInvitationBean;
import cn.v6.sixrooms.socket.chat.CallSocketListener;
import cn.v6.sixrooms.socket.chatreceiver.CommonMessageBeanManager;
import cn.v6.sixrooms.v6library.utils.JsonParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CallInvitationManager extends CommonMessageBeanManager<CallInvitationBean, CallSocketListener> {
	@Override
	public CallInvitationBean onProcessMessageBean(JSONObject jsonObject, int mode) throws JSONException {
		// Content is first read as text, then mapped to the bean class by the JSON parse helper.
		return JsonParseUtils.json2Obj(jsonObject.getString("content"), CallInvitationBean.class);
	}
	
	@Override
	public void processCallBack(CallInvitationBean messageBean, CallSocketListener socketCallBack) {
		super.processCallBack(messageBean, socketCallBack);
		socketCallBack.receiveInvitation(messageBean);
	}
}
