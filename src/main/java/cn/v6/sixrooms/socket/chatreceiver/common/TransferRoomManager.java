/*
 * Parses a socket message into a TransferRoomBean and passes its room info to onTransferRoom.
 */
package cn.v6.sixrooms.socket.chatreceiver.common;

import cn.v6.sixrooms.bean.TransferRoomBean;
import cn.v6.sixrooms.socket.chat.ChatMsgSocketCallBack;
import cn.v6.sixrooms.v6library.utils.JsonFormatUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TransferRoomManager extends  MessageBeanManager<TransferRoomBean>{
    @Override
    public TransferRoomBean processMessageBean(JSONObject contentJson, int typeId) throws JSONException {
        return JsonFormatUtils.formatMessageBean(contentJson.toString(),typeId,TransferRoomBean.class);
    }

    @Override
    public void processCallBack(TransferRoomBean messageBean, ChatMsgSocketCallBack callback) {
        // A message without room info reaches no callback. The check runs once per callback, but
        // all callbacks share one bean, so every check gives the same result.
        if (messageBean.getRoomInfo() == null) {
            return;
        }
        callback.onTransferRoom(messageBean.getRoomInfo());
    }
}
