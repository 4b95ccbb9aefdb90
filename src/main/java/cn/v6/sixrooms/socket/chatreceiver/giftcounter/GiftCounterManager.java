/*
 * Parses a socket message into a GiftCounterBean through JsonFormatUtils.formatMessageBean, then
 * runs the base class's processCallBack before handing the bean to the listener's
 * updateGiftCounter.
 */
package cn.v6.sixrooms.socket.chatreceiver.giftcounter;

import cn.v6.sixrooms.bean.GiftCounterBean;
import cn.v6.sixrooms.socket.chat.ChatMsgSocketCallBack;
import cn.v6.sixrooms.socket.chatreceiver.CommonMessageBeanManager;
import cn.v6.sixrooms.v6library.utils.JsonFormatUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftCounterManager extends CommonMessageBeanManager<GiftCounterBean, ChatMsgSocketCallBack> {

    @Override
    public GiftCounterBean onProcessMessageBean(JSONObject
                                                        messageJson, int messageType) throws JSONException {
        // The message type goes to the formatter along with the JSON object, and any JSONException
        // is not caught here but is passed on to the caller.
        return JsonFormatUtils.formatMessageBean(messageJson, messageType, GiftCounterBean.class);
    }

    @Override
    public void processCallBack(GiftCounterBean giftCounterBean, ChatMsgSocketCallBack callBack) {
        super.processCallBack(giftCounterBean, callBack);
        callBack.updateGiftCounter(giftCounterBean);
    }
}
