/*
 * Mirrors PrankCloseManager for the show message: it parses the message into a PrankShowBean with
 * JsonFormatUtils.formatMessageBean and, after the base callback step, delivers the bean to
 * onShow.
 */
package cn.v6.sixrooms.socket.chatreceiver.prank;

import cn.v6.sixrooms.bean.PrankShowBean;
import cn.v6.sixrooms.socket.chat.PrankSocketListener;
import cn.v6.sixrooms.socket.chatreceiver.CommonMessageBeanManager;
import cn.v6.sixrooms.v6library.utils.JsonFormatUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PrankShowManager extends CommonMessageBeanManager<PrankShowBean, PrankSocketListener> {

    @Override
    public void processCallBack(PrankShowBean prankShowBean, PrankSocketListener callBack) {
        super.processCallBack(prankShowBean, callBack);
        callBack.onShow(prankShowBean);
    }

    @Override
    public PrankShowBean onProcessMessageBean(JSONObject messageJson, int messageType) throws JSONException {
        // A JSONException raised while building the bean is not caught here and passes on to the
        // caller.
        return JsonFormatUtils.formatMessageBean(messageJson, messageType, PrankShowBean.class);
    }
}
