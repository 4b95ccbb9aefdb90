/*
 * Parses an "advanced" socket message into an AdvancedBean through the shared formatter, passing
 * the operation code, and hands it unchanged to the chat callback's receiveAdvanced.
 */
package cn.v6.sixrooms.socket.chatreceiver.common;

import cn.v6.sixrooms.bean.AdvancedBean;
import cn.v6.sixrooms.socket.chat.ChatMsgSocketCallBack;
import cn.v6.sixrooms.v6library.utils.JsonFormatUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AdvancedManager extends MessageBeanManager<AdvancedBean> {

    @Override
    public AdvancedBean processMessageBean(JSONObject jsonObject, int operation) throws JSONException {
        return JsonFormatUtils.formatMessageBean(jsonObject, operation, AdvancedBean.class);
    }

    /**
     * Delivery does no filtering; every parsed bean reaches the callback.
     */
    @Override
    public void processCallBack(AdvancedBean advancedBean, ChatMsgSocketCallBack callBack) {
        callBack.receiveAdvanced(advancedBean);
    }
}
