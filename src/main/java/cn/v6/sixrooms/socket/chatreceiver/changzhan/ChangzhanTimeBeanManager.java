/*
 * Parses a time message into a bean, stamps it with the mode, and gives it to the one callback.
 */
package cn.v6.sixrooms.socket.chatreceiver.changzhan;

import cn.v6.sixrooms.bean.ChangzhanTimeBean;
import cn.v6.sixrooms.socket.chat.ChangzhanSocketCallBack;
import cn.v6.sixrooms.v6library.utils.JsonParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangzhanTimeBeanManager extends ChangzhanMessageManager {
	
	@Override
	public void processMessageBean(JSONObject jsonObject, int mode, ChangzhanSocketCallBack socketCallBack) throws JSONException {
		ChangzhanTimeBean changzhanTimeBean = JsonParseUtils.json2Obj(jsonObject.toString(), ChangzhanTimeBean.class);
		// The bean is parsed directly rather than through the formatter that takes the mode, so it
		// gets the mode here as its type id.
		changzhanTimeBean.setTypeId(mode);
		socketCallBack.onChangzhanTimeChange(changzhanTimeBean);
	}
}
