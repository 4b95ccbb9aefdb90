/*
 * Parses the content field of a socket message into a PublicNoticeBean and delivers it through
 * onRececivePublicNotice.
 */
package cn.v6.sixrooms.socket.chatreceiver.common;

import cn.v6.sixrooms.bean.PublicNoticeBean;
import cn.v6.sixrooms.socket.chat.ChatMsgSocketCallBack;
import cn.v6.sixrooms.v6library.utils.JsonParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PublicNoticeManager extends MessageBeanManager<PublicNoticeBean> {


    @Override
    public PublicNoticeBean processMessageBean(JSONObject contentJson, int typeId) throws JSONException {
        // Only the nested content text is parsed, and getString throws when content is missing.
        PublicNoticeBean publicNoticeBean = JsonParseUtils.json2Obj(contentJson.getString("content"), PublicNoticeBean.class);
        return publicNoticeBean;
    }

    @Override
    public void processCallBack(PublicNoticeBean messageBean, ChatMsgSocketCallBack callback) {
        // The inherited processCallBack has an empty body.
        super.processCallBack(messageBean, callback);
        callback.onRececivePublicNotice(messageBean);
    }
}
