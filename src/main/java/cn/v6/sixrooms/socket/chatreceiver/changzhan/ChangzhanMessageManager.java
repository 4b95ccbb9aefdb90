/*
 * Base whose processMessageBean does nothing; subclasses override it to parse a message and report
 * the result to one callback.
 */
package cn.v6.sixrooms.socket.chatreceiver.changzhan;

import cn.v6.sixrooms.socket.chat.ChangzhanSocketCallBack;
import cn.v6.sixrooms.v6library.bean.MessageBean;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangzhanMessageManager<T extends MessageBean> {
	public void processMessageBean(JSONObject jsonObject, int mode, ChangzhanSocketCallBack socketCallBack) throws JSONException {
		
	}
}
