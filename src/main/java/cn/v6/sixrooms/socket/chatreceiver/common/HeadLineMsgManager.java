/*
 * Maps a whole headline message to an InitHeadLineBean and passes it to the callback's
 * updateHeadLineMsg; unlike the headline path that reads "content", the entire object is mapped
 * and the operation code is not applied.
 */
package cn.v6.sixrooms.socket.chatreceiver.common;

import cn.v6.sixrooms.bean.InitHeadLineBean;
import cn.v6.sixrooms.socket.chat.ChatMsgSocketCallBack;
import cn.v6.sixrooms.v6library.utils.JsonParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class HeadLineMsgManager extends MessageBeanManager<InitHeadLineBean> {

    @Override
    public InitHeadLineBean processMessageBean(JSONObject jsonObject, int operation) throws JSONException {
        return JsonParseUtils.json2Obj(jsonObject.toString(), InitHeadLineBean.class);
    }

    @Override
    public void processCallBack(InitHeadLineBean initHeadLineMsg, ChatMsgSocketCallBack callBack) {
        callBack.updateHeadLineMsg(initHeadLineMsg);
    }
}
