/*
 * Formats a finish message, using its mode, into a ChangzhanFinishBean and sends it through
 * onChangzhanFinish to the one callback given.
 */
package cn.v6.sixrooms.socket.chatreceiver.changzhan;

import cn.v6.sixrooms.bean.ChangzhanFinishBean;
import cn.v6.sixrooms.socket.chat.ChangzhanSocketCallBack;
import cn.v6.sixrooms.v6library.utils.JsonFormatUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangzhanFinishManager extends ChangzhanMessageManager {
	
	@Override
	public void processMessageBean(JSONObject jsonObject, int mode, ChangzhanSocketCallBack socketCallBack) throws JSONException {
		// The base body is empty, so this call adds nothing before the bean is built.
		super.processMessageBean(jsonObject, mode, socketCallBack);
		socketCallBack.onChangzhanFinish(JsonFormatUtils.formatMessageBean(jsonObject, mode, ChangzhanFinishBean.class));
	}
}
