/*
 * Parses the message into a RadioGiftListBean and, after the base callback step, hands only the
 * bean's content to receiveRadioGiftRankList rather than the whole bean.
 */
package cn.v6.sixrooms.socket.chatreceiver.radio;

import cn.v6.sixrooms.bean.RadioGiftListBean;
import cn.v6.sixrooms.socket.chat.RadioMsgListener;
import cn.v6.sixrooms.socket.chatreceiver.CommonMessageBeanManager;
import cn.v6.sixrooms.v6library.utils.JsonFormatUtils;

import org.json.JSONObject;

public class RadioGiftListManager extends CommonMessageBeanManager<RadioGiftListBean, RadioMsgListener> {

    @Override
    public RadioGiftListBean onProcessMessageBean(JSONObject messageJson, int messageType) {
        // The message goes to formatMessageBean as a serialized string, the string overload, which
        // is why this method declares no JSONException.
        return JsonFormatUtils.formatMessageBean(messageJson.toString(), messageType, RadioGiftListBean.class);
    }

    @Override
    public void processCallBack(RadioGiftListBean radioGiftListBean, RadioMsgListener callBack) {
        super.processCallBack(radioGiftListBean, callBack);
        callBack.receiveRadioGiftRankList(radioGiftListBean.getContent());
    }
}
