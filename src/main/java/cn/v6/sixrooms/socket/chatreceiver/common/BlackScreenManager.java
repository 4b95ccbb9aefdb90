/*
 * Parses a black screen message into a BlackScreenBean with the shared formatter, which receives
 * the operation code, then hands the bean to the callback's receiveBlackScreen with no filtering.
 */
package cn.v6.sixrooms.socket.chatreceiver.common;

import cn.v6.sixrooms.bean.BlackScreenBean;
import cn.v6.sixrooms.socket.chat.ChatMsgSocketCallBack;
import cn.v6.sixrooms.v6library.utils.JsonFormatUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BlackScreenManager extends MessageBeanManager<BlackScreenBean> {

    @Override
    public BlackScreenBean processMessageBean(JSONObject jsonObject, int operation) throws JSONException {
        return JsonFormatUtils.formatMessageBean(jsonObject, operation, BlackScreenBean.class);
    }

    @Override
    public void processCallBack(BlackScreenBean blackScreenBean, ChatMsgSocketCallBack callBack) {
        callBack.receiveBlackScreen(blackScreenBean);
    }
}
