/*
 * Parses a message's content into a list of extended call-user beans and gives that list to each
 * chat listener's updateCallSequence.
 */
package cn.v6.sixrooms.socket.chatreceiver.call;

import cn.v6.sixrooms.bean.CallUserInfoExtendBean;
import cn.v6.sixrooms.socket.chat.ChatMsgSocketCallBack;
import cn.v6.sixrooms.socket.chatreceiver.CommonMessageBeanManager;
import cn.v6.sixrooms.v6library.utils.JsonParseUtils;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CallUserInfoExtendManager extends CommonMessageBeanManager<List<CallUserInfoExtendBean>, ChatMsgSocketCallBack> {
	
	@Override
	public List<CallUserInfoExtendBean> onProcessMessageBean(JSONObject jsonObject, int mode) throws JSONException {
		// The token supplies the full generic Type for the list, which a class literal cannot
		// express because generics are erased. A new token is built for every message.
		Type type = new CallUserInfoExtendTypeToken(this).getType();
		return JsonParseUtils.json2List(jsonObject.getString("content"), type);
	}
	
	@Override
	public void processCallBack(List<CallUserInfoExtendBean> messageBean, ChatMsgSocketCallBack socketCallBack) {
		super.processCallBack(messageBean, socketCallBack);
		socketCallBack.updateCallSequence(messageBean);
	}
}
