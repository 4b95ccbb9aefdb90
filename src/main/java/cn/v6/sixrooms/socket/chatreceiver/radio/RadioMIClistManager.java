/*
 * Parses the serialized message into a RadioMICListBean with formatMessageBean and, once the base
 * callback step has run, passes just the bean's content to receiveMIClist.
 */
package cn.v6.sixrooms.socket.chatreceiver.radio;

import cn.v6.sixrooms.bean.RadioMICListBean;
import cn.v6.sixrooms.socket.chat.RadioMsgListener;
import cn.v6.sixrooms.socket.chatreceiver.CommonMessageBeanManager;
import cn.v6.sixrooms.v6library.utils.JsonFormatUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RadioMIClistManager extends CommonMessageBeanManager<RadioMICListBean, RadioMsgListener> {
    @Override
    public RadioMICListBean onProcessMessageBean(JSONObject messageJson, int messageType) throws JSONException {
        return JsonFormatUtils.formatMessageBean(messageJson.toString(), messageType, RadioMICListBean.class);
    }

    @Override
    public void processCallBack(RadioMICListBean bean, RadioMsgListener callBack) {
        super.processCallBack(bean, callBack);
        // Only getContent() reaches the listener, and the bean's other fields are dropped here.
        callBack.receiveMIClist(bean.getContent());
    }
}
