/*
 * Builds a LiveMessage by hand from a live warning socket message and passes it to the callback's
 * handlerLiveWarning.
 */
package cn.v6.sixrooms.socket.chatreceiver.common;

import cn.v6.sixrooms.bean.LiveMessage;
import cn.v6.sixrooms.socket.chat.ChatMsgSocketCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveMessageManager extends MessageBeanManager<LiveMessage> {
    @Override
    public LiveMessage processMessageBean(JSONObject jsonObject, int operation) throws JSONException {
        // Lenient opt readers mean missing keys give tm 0 and empty to and content strings; the
        // operation code becomes the type id.
        LiveMessage liveMessage = new LiveMessage();
        liveMessage.setTypeId(operation);
        liveMessage.setTm(jsonObject.optLong("tm"));
        liveMessage.setToUid(jsonObject.optString("to"));
        liveMessage.setContent(jsonObject.optString("content"));
        return liveMessage;
    }

    @Override
    public void processCallBack(LiveMessage liveMessage, ChatMsgSocketCallBack callBack) {
        callBack.handlerLiveWarning(liveMessage);
    }
}
