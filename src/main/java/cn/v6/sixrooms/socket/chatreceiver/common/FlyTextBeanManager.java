/*
 * Maps an entire fly-text message, not just its content field, to a FlyTextBean and hands it to
 * the callback's onReceiveFlyText.
 */
package cn.v6.sixrooms.socket.chatreceiver.common;

import cn.v6.sixrooms.bean.FlyTextBean;
import cn.v6.sixrooms.socket.chat.ChatMsgSocketCallBack;
import cn.v6.sixrooms.v6library.utils.JsonParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class FlyTextBeanManager extends MessageBeanManager<FlyTextBean> {

    /**
     * The operation code is not applied to the mapped bean.
     */
    @Override
    public FlyTextBean processMessageBean(JSONObject jsonObject, int operation) throws JSONException {
        return JsonParseUtils.json2Obj(jsonObject.toString(), FlyTextBean.class);    }

    @Override
    public void processCallBack(FlyTextBean flyTextBean, ChatMsgSocketCallBack callBack) {
        callBack.onReceiveFlyText(flyTextBean);
    }
}
