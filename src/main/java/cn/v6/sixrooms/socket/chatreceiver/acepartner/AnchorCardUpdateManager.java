/*
 * Turns an anchor-card socket message into a bean. For each listener, it updates the anchor card
 * and then pushes the same bean, formatted and styled as a public chat entry, into the public chat
 * list.
 */
package cn.v6.sixrooms.socket.chatreceiver.acepartner;

import cn.v6.sixrooms.bean.AnchorCardBean;
import cn.v6.sixrooms.livechat.LiveRoomChatStyleUtils;
import cn.v6.sixrooms.socket.RoommsgBeanFormatUtils;
import cn.v6.sixrooms.socket.chat.ChatMsgSocketCallBack;
import cn.v6.sixrooms.socket.chatreceiver.CommonMessageBeanManager;
import cn.v6.sixrooms.v6library.utils.JsonFormatUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AnchorCardUpdateManager extends CommonMessageBeanManager<AnchorCardBean, ChatMsgSocketCallBack> {

	@Override
	public AnchorCardBean onProcessMessageBean(JSONObject jsonObject, int mode) throws JSONException {
		return JsonFormatUtils.formatMessageBean(jsonObject, mode, AnchorCardBean.class);
	}
	
	@Override
	public void processCallBack(AnchorCardBean messageBean, ChatMsgSocketCallBack socketCallBack) {
		super.processCallBack(messageBean, socketCallBack);
		socketCallBack.updateAnchorCard(messageBean);
		// This runs once per callback inside the base class loop, so the chat formatting and
		// styling are repeated for every listener.
		socketCallBack.onNotifyPublicDataSetChanged(LiveRoomChatStyleUtils
				.chatStyleHandle(RoommsgBeanFormatUtils.formatFromPublicChatBean(messageBean)), false);
	}
}
