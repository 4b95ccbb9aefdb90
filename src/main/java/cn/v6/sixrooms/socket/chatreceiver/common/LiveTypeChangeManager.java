/*
 * Builds a CallStateBean from a socket message and passes it to each callback via
 * onLiveTypeChangeReceive.
 */
package cn.v6.sixrooms.socket.chatreceiver.common;

import cn.v6.sixrooms.bean.CallStateBean;
import cn.v6.sixrooms.socket.chat.ChatMsgSocketCallBack;
import cn.v6.sixrooms.v6library.utils.JsonFormatUtils;
import cn.v6.sixrooms.v6library.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveTypeChangeManager extends MessageBeanManager<CallStateBean> {

    @Override
    public CallStateBean processMessageBean(JSONObject contentJson, int typeId) throws JSONException {
        LogUtils.d("815", "SocketUtil.TYPEID_815---contentJson---"+contentJson.toString());
        // formatMessageBean fills the bean from the message and type id; the timestamp is then set
        // separately from the top-level tm key.
        CallStateBean callStateBean = JsonFormatUtils.formatMessageBean(contentJson, typeId, CallStateBean.class);
        // getLong throws JSONException when tm is absent or not numeric, so such a message stops
        // before any callback runs.
        callStateBean.setTm(contentJson.getLong("tm"));
        return callStateBean;
    }

    @Override
    public void processCallBack(CallStateBean messageBean, ChatMsgSocketCallBack callback) {
        callback.onLiveTypeChangeReceive(messageBean);
    }
}
