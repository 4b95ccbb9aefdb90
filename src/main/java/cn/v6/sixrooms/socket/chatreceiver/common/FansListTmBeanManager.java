/*
 * Reads the "content" field of a fans list message as a long timestamp and delivers it to the
 * callback's onReceiveFansTm as a String.
 */
package cn.v6.sixrooms.socket.chatreceiver.common;

import cn.v6.sixrooms.bean.FansListTmBean;
import cn.v6.sixrooms.socket.chat.ChatMsgSocketCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class FansListTmBeanManager extends MessageBeanManager<String> {
    @Override
    public String processMessageBean(JSONObject jsonObject, int operation) throws JSONException {
        // The bean only carries the value through setTm and getTm; it is discarded once the String
        // is returned.
        FansListTmBean fansTm = new FansListTmBean();
        fansTm.setTypeId(operation);
        fansTm.setTm(jsonObject.getLong("content"));
        return fansTm.getTm();
    }

    @Override
    public void processCallBack(String tm, ChatMsgSocketCallBack callBack) {
        callBack.onReceiveFansTm(tm);
    }
}
