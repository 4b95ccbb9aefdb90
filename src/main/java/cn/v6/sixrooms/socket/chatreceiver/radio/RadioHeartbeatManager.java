/*
 * Reads the message's "content" field as JSON text and maps it onto a list of RadioHeartbeatBean,
 * which goes whole to receiveRadioHeartbeatList after the base callback step.
 */
package cn.v6.sixrooms.socket.chatreceiver.radio;

import cn.v6.sixrooms.bean.RadioHeartbeatBean;
import cn.v6.sixrooms.socket.chat.RadioMsgListener;
import cn.v6.sixrooms.socket.chatreceiver.CommonMessageBeanManager;
import cn.v6.sixrooms.v6library.utils.JsonParseUtils;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RadioHeartbeatManager extends CommonMessageBeanManager<List<RadioHeartbeatBean>, RadioMsgListener> {

    @Override
    public List<RadioHeartbeatBean> onProcessMessageBean(JSONObject messageJson, int messageType) throws JSONException {
        // getString throws JSONException when "content" is missing, so no list is built.
        String content = messageJson.getString("content");
        // The anonymous TypeToken subclass keeps the generic element type at runtime, which the
        // list conversion needs in order to build RadioHeartbeatBean elements.
        TypeToken<List<RadioHeartbeatBean>> typeToken = new TypeToken<List<RadioHeartbeatBean>>() {
        };
        return JsonParseUtils.json2List(content, typeToken.getType());
    }

    @Override
    public void processCallBack(List<RadioHeartbeatBean> radioHeartbeatBeans, RadioMsgListener callBack) {
        super.processCallBack(radioHeartbeatBeans, callBack);
        callBack.receiveRadioHeartbeatList(radioHeartbeatBeans);
    }
}
