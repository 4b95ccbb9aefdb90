/*
 * Parses a message into a PrankCloseBean via JsonFormatUtils.formatMessageBean, then
 * processCallBack runs the base class's callback step before handing the bean to the listener's
 * onClose.
 */
package cn.v6.sixrooms.socket.chatreceiver.prank;

import cn.v6.sixrooms.bean.PrankCloseBean;
import cn.v6.sixrooms.socket.chat.PrankSocketListener;
import cn.v6.sixrooms.socket.chatreceiver.CommonMessageBeanManager;
import cn.v6.sixrooms.v6library.utils.JsonFormatUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PrankCloseManager extends CommonMessageBeanManager<PrankCloseBean, PrankSocketListener> {

    @Override
    public void processCallBack(PrankCloseBean prankCloseBean, PrankSocketListener callBack) {
        // The super call comes first, so the base class's handling is finished before onClose sees
        // the bean.
        super.processCallBack(prankCloseBean, callBack);
        callBack.onClose(prankCloseBean);
    }

    @Override
    public PrankCloseBean onProcessMessageBean(JSONObject messageJson, int messageType) throws JSONException {
        return JsonFormatUtils.formatMessageBean(messageJson, messageType, PrankCloseBean.class);
    }
}
