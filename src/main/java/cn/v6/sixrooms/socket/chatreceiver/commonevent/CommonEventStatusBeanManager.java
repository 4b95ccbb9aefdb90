/*
 * Parses a common-event status message and hands it straight to the vote callback. It implements
 * SocketReceiverable directly, so parsing and dispatch happen in one call instead of two.
 */
package cn.v6.sixrooms.socket.chatreceiver.commonevent;

import cn.v6.sixrooms.bean.CommonEventStatusBean;
import cn.v6.sixrooms.socket.chat.CommonEventVoteMsgCallBack;
import cn.v6.sixrooms.v6library.socketcore.SocketReceiverable;
import cn.v6.sixrooms.v6library.utils.JsonParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonEventStatusBeanManager implements SocketReceiverable<CommonEventVoteMsgCallBack> {

    @Override
    public void processMessageBean(JSONObject jsonObject, int typeId, CommonEventVoteMsgCallBack commonEventVoteMsgCallBack) throws JSONException {
        // "content" holds a JSON string, which is parsed into the bean; the type id is added
        // afterwards.
        CommonEventStatusBean commonEventStatusBean = JsonParseUtils.json2Obj(jsonObject.getString("content"), CommonEventStatusBean.class);
        commonEventStatusBean.setTypeId(typeId);
        // With a null callback, the message is still parsed but nothing is notified.
        if (commonEventVoteMsgCallBack != null) {
            commonEventVoteMsgCallBack.onCommonEventStatusUpdate(commonEventStatusBean);
        }
    }
}
