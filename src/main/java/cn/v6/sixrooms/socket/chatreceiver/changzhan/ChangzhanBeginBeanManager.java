/*
 * Formats a begin message into a ChangzhanBeginBean using the message mode, and delivers it to the
 * single callback passed in through onChangzhanBegin.
 */
package cn.v6.sixrooms.socket.chatreceiver.changzhan;

import cn.v6.sixrooms.bean.ChangzhanBeginBean;
import cn.v6.sixrooms.socket.chat.ChangzhanSocketCallBack;
import cn.v6.sixrooms.v6library.utils.JsonFormatUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangzhanBeginBeanManager extends ChangzhanMessageManager {
	
	@Override
	public void processMessageBean(JSONObject jsonObject, int mode, ChangzhanSocketCallBack socketCallBack) throws JSONException {
		// The base method body is empty, so this call does nothing.
		super.processMessageBean(jsonObject, mode, socketCallBack);
		socketCallBack.onChangzhanBegin(JsonFormatUtils.formatMessageBean(jsonObject, mode, ChangzhanBeginBean.class));
	}
}
