/*
 * Parses a message's content into a list of call-user beans and passes it to each call listener's
 * receiveOldCalllist, without calling the empty base callback.
 */
package cn.v6.sixrooms.socket.chatreceiver.call;

import cn.v6.sixrooms.bean.CallUserListBean;
import cn.v6.sixrooms.socket.chat.CallSocketListener;
import cn.v6.sixrooms.socket.chatreceiver.CommonMessageBeanManager;
import cn.v6.sixrooms.v6library.utils.JsonParseUtils;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OldCallUserlistManager extends CommonMessageBeanManager<List<CallUserListBean>, CallSocketListener> {
	@Override
	public List<CallUserListBean> onProcessMessageBean(JSONObject jsonObject, int mode) throws JSONException {
		TypeToken<List<CallUserListBean>> typeToken = new OldCallUserListTypeToken(this);
		// The explicit type argument fixes json2List's return type as the bean list, while the
		// token's Type tells the parser which element class to build.
		return JsonParseUtils.<List<CallUserListBean>>json2List(jsonObject.getString("content"), typeToken.getType());
	}
	
	@Override
	public void processCallBack(List<CallUserListBean> messageBean, CallSocketListener socketCallBack) {
		socketCallBack.receiveOldCalllist(messageBean);
	}
}
