/*
 * Parses a socket message into a SocketRoomMessageSofaBean, sets the type id on it, and gives
 * callbacks only its content through onSofaUpdated.
 */
package cn.v6.sixrooms.socket.chatreceiver.common;

import cn.v6.sixrooms.bean.SocketRoomMessageSofaBean;
import cn.v6.sixrooms.socket.chat.ChatMsgSocketCallBack;
import cn.v6.sixrooms.v6library.utils.JsonParseUtils;
import cn.v6.sixrooms.v6library.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SofaBeanManager extends MessageBeanManager<SocketRoomMessageSofaBean> {


    @Override
    public SocketRoomMessageSofaBean processMessageBean(JSONObject contentJson, int typeId) throws JSONException {
        LogUtils.d("SofaBeanManager","socket_sofa: " + contentJson);
        SocketRoomMessageSofaBean sofaBean = JsonParseUtils.json2Obj(contentJson.toString(),
                SocketRoomMessageSofaBean.class);
        // json2Obj works from the whole message, so the type id that was passed in is set on the
        // bean by hand.
        sofaBean.setTypeId(typeId);
        return sofaBean;
    }
    @Override
    public void processCallBack(SocketRoomMessageSofaBean messageBean, ChatMsgSocketCallBack callback) {
        // Callbacks see the bean's content, not the wrapper that holds the type id.
        callback.onSofaUpdated(messageBean.getContent());
    }
}
