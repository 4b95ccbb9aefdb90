/*
 * Notifies each call listener through receiveOldCallEnd whenever this message arrives, without
 * reading anything from it.
 */
package cn.v6.sixrooms.socket.chatreceiver.call;

import cn.v6.sixrooms.socket.chat.CallSocketListener;
import cn.v6.sixrooms.socket.chatreceiver.CommonMessageBeanManager;

import org.json.JSONException;
import org.json.JSONObject;

public class OldCallEndManager extends CommonMessageBeanManager<String, CallSocketListener> {

    @Override
    public String onProcessMessageBean(JSONObject jsonObject, int mode) throws JSONException {
        // The whole message is turned into text and returned, but processCallBack ignores it.
        return jsonObject.toString();
    }

    @Override
    public void processCallBack(String messageBean, CallSocketListener socketCallBack) {
        socketCallBack.receiveOldCallEnd();
    }
}
