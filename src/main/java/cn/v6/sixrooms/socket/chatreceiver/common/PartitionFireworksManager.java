/*
 * Parses the content string of a socket message into a SuperFireworksBean and passes it to
 * onRececiveSuperFireworks. SuperFireworksManager uses the same callback but also sets preset
 * titles.
 */
package cn.v6.sixrooms.socket.chatreceiver.common;

import cn.v6.sixrooms.bean.SuperFireworksBean;
import cn.v6.sixrooms.socket.chat.ChatMsgSocketCallBack;
import cn.v6.sixrooms.v6library.utils.JsonParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PartitionFireworksManager extends MessageBeanManager<SuperFireworksBean>{

    @Override
    public SuperFireworksBean processMessageBean(JSONObject contentJson, int typeId) throws JSONException {
        // json2Obj gets the content text, not the whole message, and getString throws if content
        // is absent.
        return JsonParseUtils.json2Obj(contentJson.getString("content"), SuperFireworksBean.class);
    }

    @Override
    public void processCallBack(SuperFireworksBean messageBean, ChatMsgSocketCallBack callback) {
        callback.onRececiveSuperFireworks(messageBean);
    }
}
