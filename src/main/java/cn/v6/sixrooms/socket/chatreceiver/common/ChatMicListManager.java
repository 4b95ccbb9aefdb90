/*
 * Maps the JSON string in a message's "content" field to a ChatMicBean and hands it to the
 * callback's main-mic handler.
 */
package cn.v6.sixrooms.socket.chatreceiver.common;

import cn.v6.sixrooms.bean.ChatMicBean;
import cn.v6.sixrooms.socket.chat.ChatMsgSocketCallBack;
import cn.v6.sixrooms.v6library.utils.JsonParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatMicListManager extends MessageBeanManager<ChatMicBean> {

    /**
     * The operation code is not used, and a missing "content" key throws JSONException.
     */
    @Override
    public ChatMicBean processMessageBean(JSONObject jsonObject, int operation) throws JSONException {
        return JsonParseUtils.json2Obj(jsonObject.getString("content"), ChatMicBean.class);
    }

    @Override
    public void processCallBack(ChatMicBean chatMicBean, ChatMsgSocketCallBack callBack) {
        callBack.onReceiveMainMic(chatMicBean);
    }
}
