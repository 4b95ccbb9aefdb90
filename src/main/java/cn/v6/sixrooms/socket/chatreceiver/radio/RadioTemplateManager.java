/*
 * Parses the JSON object directly, without serializing it first, into a RadioTemplateBean and,
 * after the base callback step, passes the whole bean to receiveRadioTemplate.
 */
package cn.v6.sixrooms.socket.chatreceiver.radio;

import cn.v6.sixrooms.bean.RadioTemplateBean;
import cn.v6.sixrooms.socket.chat.RadioMsgListener;
import cn.v6.sixrooms.socket.chatreceiver.CommonMessageBeanManager;
import cn.v6.sixrooms.v6library.utils.JsonFormatUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RadioTemplateManager extends CommonMessageBeanManager<RadioTemplateBean, RadioMsgListener> {

    @Override
    public RadioTemplateBean onProcessMessageBean(JSONObject messageJson, int messageType) throws JSONException {
        return JsonFormatUtils.formatMessageBean(messageJson, messageType, RadioTemplateBean.class);
    }

    @Override
    public void processCallBack(RadioTemplateBean bean, RadioMsgListener callBack) {
        super.processCallBack(bean, callBack);
        // The whole bean reaches the listener, whereas the gift-list, MIC-list, play-intro and
        // volume handlers pass only getContent().
        callBack.receiveRadioTemplate(bean);
    }
}
