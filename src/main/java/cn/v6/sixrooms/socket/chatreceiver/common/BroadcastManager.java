/*
 * Builds a BroadcastBean from the JSON in a message's "content" field and passes it to the
 * callback's broadcast handler.
 */
package cn.v6.sixrooms.socket.chatreceiver.common;

import cn.v6.sixrooms.bean.BroadcastBean;
import cn.v6.sixrooms.socket.chat.ChatMsgSocketCallBack;
import cn.v6.sixrooms.v6library.utils.JsonParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BroadcastManager extends MessageBeanManager<BroadcastBean> {

    @Override
    public BroadcastBean processMessageBean(JSONObject jsonObject, int operation) throws JSONException {
        // from and to sit at the top level of the message, not inside content, so they are set
        // after mapping; a missing key throws JSONException.
        BroadcastBean bean = JsonParseUtils.json2Obj(jsonObject.getString("content"), BroadcastBean.class);
        bean.setFrom(jsonObject.getString("from"));
        bean.setTo(jsonObject.getString("to"));
        return bean;
    }

    @Override
    public void processCallBack(BroadcastBean broadcastBean, ChatMsgSocketCallBack callBack) {
        callBack.onRececiveBroadcast(broadcastBean);
    }
}
