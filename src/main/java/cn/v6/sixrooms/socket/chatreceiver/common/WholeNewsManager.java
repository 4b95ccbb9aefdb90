/*
 * Maps a whole-news message to a WholeNewsBean through JsonFormatUtils.formatMessageBean, which
 * also takes the type id. It then passes the bean unchanged to updateWholeNews.
 */
package cn.v6.sixrooms.socket.chatreceiver.common;

import cn.v6.sixrooms.bean.WholeNewsBean;
import cn.v6.sixrooms.socket.chat.ChatMsgSocketCallBack;
import cn.v6.sixrooms.v6library.utils.JsonFormatUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class WholeNewsManager extends MessageBeanManager<WholeNewsBean> {
    @Override
    public WholeNewsBean processMessageBean(JSONObject jsonObject, int typeId) throws JSONException {
        WholeNewsBean wholeNewsBean = JsonFormatUtils.formatMessageBean(jsonObject, typeId, WholeNewsBean.class);
        return wholeNewsBean;
    }

    @Override
    public void processCallBack(WholeNewsBean wholeNewsBean, ChatMsgSocketCallBack chatMsgSocketCallBack) {
        chatMsgSocketCallBack.updateWholeNews(wholeNewsBean);
    }
}
