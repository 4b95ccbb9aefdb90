/*
 * Maps the JSON in a guard status message's "content" field to a GuardStausBean and hands it to
 * the callback's guard show handler; a missing "content" key throws JSONException and the
 * operation code is unused.
 */
package cn.v6.sixrooms.socket.chatreceiver.common;

import cn.v6.sixrooms.bean.GuardStausBean;
import cn.v6.sixrooms.socket.chat.ChatMsgSocketCallBack;
import cn.v6.sixrooms.v6library.utils.JsonParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GuardStausBeanManager extends MessageBeanManager<GuardStausBean> {
    @Override
    public GuardStausBean processMessageBean(JSONObject jsonObject, int operation) throws JSONException {
        return JsonParseUtils.json2Obj(jsonObject.getString("content"), GuardStausBean.class);
    }

    @Override
    public void processCallBack(GuardStausBean guardStausBean, ChatMsgSocketCallBack callBack) {
        callBack.onRececiveGuardShow(guardStausBean);
    }
}
