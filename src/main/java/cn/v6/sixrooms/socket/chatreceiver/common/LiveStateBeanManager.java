/*
 * Turns one socket message into a LiveStateBean and hands it to each registered callback through
 * onLiveStateReceive. The base class parses once, then calls processCallBack for each callback.
 */
package cn.v6.sixrooms.socket.chatreceiver.common;

import cn.v6.sixrooms.bean.LiveStateBean;
import cn.v6.sixrooms.socket.chat.ChatMsgSocketCallBack;
import cn.v6.sixrooms.v6library.utils.JsonParseUtils;
import cn.v6.sixrooms.v6library.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开播状态消息
 */
public class LiveStateBeanManager extends  MessageBeanManager<LiveStateBean>{
    @Override
    public LiveStateBean processMessageBean(JSONObject contentJson, int typeId) throws JSONException {
        LogUtils.d("105", "SocketUtil.TYPEID_105---contentJson---"+contentJson.toString());
        // Parses the whole message object rather than a nested content field, so the bean's fields
        // come from the top-level JSON keys.
        return JsonParseUtils.json2Obj(contentJson.toString(),
                LiveStateBean.class);

    }

    @Override
    public void processCallBack(LiveStateBean messageBean, ChatMsgSocketCallBack callback) {
        callback.onLiveStateReceive(messageBean);
    }
}
