/*
 * Takes the message's "content" field as a plain string, with no bean mapping, and passes it to
 * receiveRadioRefuse after the base callback step.
 */
package cn.v6.sixrooms.socket.chatreceiver.radio;

import cn.v6.sixrooms.socket.chat.RadioMsgListener;
import cn.v6.sixrooms.socket.chatreceiver.CommonMessageBeanManager;

import org.json.JSONException;
import org.json.JSONObject;

public class RadioRefuseManager extends CommonMessageBeanManager<String, RadioMsgListener> {


    @Override
    public String onProcessMessageBean(JSONObject messageJson, int messageType) throws JSONException {
        // Throws JSONException if "content" is absent, so no callback runs.
        return messageJson.getString("content");
    }

    @Override
    public void processCallBack(String string, RadioMsgListener callBack) {
        super.processCallBack(string, callBack);
        callBack.receiveRadioRefuse(string);
    }
}
