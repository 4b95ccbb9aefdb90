/*
 * Reads the "content" field of a socket message as JSON, maps it to a BecomeGodBean and passes it
 * to the callback's become-god handler.
 */
package cn.v6.sixrooms.socket.chatreceiver.common;

import cn.v6.sixrooms.bean.BecomeGodBean;
import cn.v6.sixrooms.socket.chat.ChatMsgSocketCallBack;
import cn.v6.sixrooms.v6library.utils.JsonParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BecomeGodManager extends MessageBeanManager<BecomeGodBean> {

    /**
     * getString throws JSONException when "content" is absent; the operation code is not applied
     * to the bean.
     */
    @Override
    public BecomeGodBean processMessageBean(JSONObject jsonObject, int operation) throws JSONException {
        return JsonParseUtils.json2Obj(jsonObject.getString("content"), BecomeGodBean.class);
    }

    @Override
    public void processCallBack(BecomeGodBean becomeGodBean, ChatMsgSocketCallBack callBack) {
        callBack.onRececiveBecomeGod(becomeGodBean);
    }
}
