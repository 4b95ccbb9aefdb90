/*
 * Parses a message into a PigPkDuckBean with JsonFormatUtils.formatMessageBean and passes the bean
 * to onPigPkYellowDuckChange.
 */
package cn.v6.sixrooms.socket.chatreceiver.pigpkduck;

import cn.v6.sixrooms.bean.PigPkDuckBean;
import cn.v6.sixrooms.socket.chat.PigPkYellowDuckSocketCallBack;
import cn.v6.sixrooms.socket.chatreceiver.CommonMessageBeanManager;
import cn.v6.sixrooms.v6library.utils.JsonFormatUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PigPkDuckBeanManager extends CommonMessageBeanManager<PigPkDuckBean, PigPkYellowDuckSocketCallBack> {

    @Override
    public PigPkDuckBean onProcessMessageBean(JSONObject messageJson, int messageType) throws JSONException {
        return JsonFormatUtils.formatMessageBean(messageJson, messageType, PigPkDuckBean.class);
    }

    @Override
    public void processCallBack(PigPkDuckBean bean, PigPkYellowDuckSocketCallBack callBack) {
        // This override does not call super.processCallBack, unlike most handlers in these
        // packages, so the base class's callback step does not run for this message.
        callBack.onPigPkYellowDuckChange(bean);
    }
}
