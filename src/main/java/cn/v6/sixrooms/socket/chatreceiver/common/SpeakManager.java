/*
 * Reads an auth key and a privilege string from a message's content object into an AuthKeyBean and
 * reports it through onReceiveSpeakState.
 */
package cn.v6.sixrooms.socket.chatreceiver.common;

import android.text.TextUtils;

import cn.v6.sixrooms.bean.AuthKeyBean;
import cn.v6.sixrooms.socket.chat.ChatMsgSocketCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class SpeakManager extends  MessageBeanManager<AuthKeyBean>{
    @Override
    public AuthKeyBean processMessageBean(JSONObject contentJson, int typeId) throws JSONException {
        AuthKeyBean authKeyBean = new AuthKeyBean();
        authKeyBean.setTypeId(typeId);
        JSONObject jsonObject = contentJson.getJSONObject("content");
        // Both keys are required: getString throws JSONException if authKey or priv is absent.
        authKeyBean.setAuthKey(jsonObject.getString("authKey"));
        authKeyBean.setPriv(jsonObject.getString("priv"));

        return authKeyBean;

    }
    @Override
    public void processCallBack(AuthKeyBean messageBean,
                                ChatMsgSocketCallBack callback) {
        // A null or empty priv skips the callback, so only messages that carry a privilege value
        // reach listeners.
        if(!TextUtils.isEmpty(messageBean.getPriv())) {
            callback.onReceiveSpeakState(messageBean);
        }
    }
}
