/*
 * Turns the message into a RadioPlayIntroBean by serializing it and calling the string form of
 * formatMessageBean, then, after the base callback step, forwards the bean's content to
 * receivePlayIntro.
 */
package cn.v6.sixrooms.socket.chatreceiver.radio;

import cn.v6.sixrooms.bean.RadioPlayIntroBean;
import cn.v6.sixrooms.socket.chat.RadioMsgListener;
import cn.v6.sixrooms.socket.chatreceiver.CommonMessageBeanManager;
import cn.v6.sixrooms.v6library.utils.JsonFormatUtils;

import org.json.JSONObject;

public class RadioPlayIntroManager extends
        CommonMessageBeanManager<RadioPlayIntroBean, RadioMsgListener> {

    @Override
    public RadioPlayIntroBean onProcessMessageBean(JSONObject messageJson, int messageType) {
        // The string overload throws no checked JSONException, which matches this override's plain
        // signature.
        return JsonFormatUtils.formatMessageBean(messageJson.toString(), messageType, RadioPlayIntroBean.class);
    }

    @Override
    public void processCallBack(RadioPlayIntroBean radioPlayIntroBean, RadioMsgListener callBack) {
        super.processCallBack(radioPlayIntroBean, callBack);
        callBack.receivePlayIntro(radioPlayIntroBean.getContent());
    }
}
