/*
 * Parses an entire socket message into a SmallFlyTextBean and passes it unchanged to
 * onReceiveSmallFlyText.
 */
package cn.v6.sixrooms.socket.chatreceiver.common;

import cn.v6.sixrooms.bean.SmallFlyTextBean;
import cn.v6.sixrooms.socket.chat.ChatMsgSocketCallBack;
import cn.v6.sixrooms.v6library.utils.JsonParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SmallFlyTextBeanManager extends MessageBeanManager<SmallFlyTextBean> {

    @Override
    public SmallFlyTextBean processMessageBean(JSONObject contentJson, int typeId) throws JSONException {
        // Unlike the handlers that read content, this maps the top-level JSON. The type id is not
        // stored on the bean.
        SmallFlyTextBean smallFlyTextBean = JsonParseUtils.json2Obj(contentJson.toString(), SmallFlyTextBean.class);

        return smallFlyTextBean;
    }

    @Override
    public void processCallBack(SmallFlyTextBean messageBean, ChatMsgSocketCallBack callback) {
        callback.onReceiveSmallFlyText(messageBean);
    }

}
