/*
 * Passes the raw content string of a socket message to each callback through receiveRoomNotice,
 * with no bean class in between.
 */
package cn.v6.sixrooms.socket.chatreceiver.common;

import cn.v6.sixrooms.socket.chat.ChatMsgSocketCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomNoticeManager extends MessageBeanManager<String> {

    @Override
    public String processMessageBean(JSONObject contentJson, int typeId) throws JSONException {
        // A missing content key throws JSONException, so no callback is reached for that message.
        return contentJson.getString("content");
    }

    @Override
    public void processCallBack(String messageBean, ChatMsgSocketCallBack callback) {
        super.processCallBack(messageBean, callback);
        callback.receiveRoomNotice(messageBean);
    }
}
