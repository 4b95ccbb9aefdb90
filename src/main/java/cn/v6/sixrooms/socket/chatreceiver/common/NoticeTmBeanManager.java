/*
 * Wraps the numeric content of a socket message in a NoticeTmBean, together with the type id, and
 * delivers it through onReceiveNoticeTm.
 */
package cn.v6.sixrooms.socket.chatreceiver.common;

import cn.v6.sixrooms.bean.NoticeTmBean;
import cn.v6.sixrooms.socket.chat.ChatMsgSocketCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeTmBeanManager extends MessageBeanManager<NoticeTmBean> {
    @Override
    public NoticeTmBean processMessageBean(JSONObject contentJson, int typeId) throws JSONException {
        NoticeTmBean noticeTmBean = new NoticeTmBean();
        noticeTmBean.setTypeId(typeId);
        // Here content is read as a number, not an object. A missing or non-numeric value throws
        // JSONException before any callback runs.
        noticeTmBean.setTm(contentJson.getLong("content"));
        return noticeTmBean;
    }

    @Override
    public void processCallBack(NoticeTmBean messageBean, ChatMsgSocketCallBack callback) {
        callback.onReceiveNoticeTm(messageBean);
    }
}
