/*
 * Parses a headline ranking message into OnHeadlineBeans, always notifies the headline callback,
 * and conditionally adds a styled public chat line wrapping the same bean.
 */
package cn.v6.sixrooms.socket.chatreceiver.common;

import cn.v6.sixrooms.livechat.LiveRoomChatStyleUtils;
import cn.v6.sixrooms.socket.chat.ChatMsgSocketCallBack;
import cn.v6.sixrooms.v6library.bean.OnHeadlineBeans;
import cn.v6.sixrooms.v6library.bean.RoommsgBean;
import cn.v6.sixrooms.v6library.utils.JsonParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class HeadlineBeanManager extends MessageBeanManager<OnHeadlineBeans> {

    @Override
    public OnHeadlineBeans processMessageBean(JSONObject jsonObject, int operation) throws JSONException {
        // tm is read leniently, giving 0 when absent, while "content" must be a JSON object or a
        // JSONException is thrown; the type id is fixed at 135 whatever the operation code.
        long tm = jsonObject.optLong("tm");
        OnHeadlineBeans headlineBeans = JsonParseUtils.json2Obj(jsonObject.getJSONObject("content").toString(), OnHeadlineBeans.class);
        headlineBeans.setTypeId(135);
        headlineBeans.setTm(tm);
        return headlineBeans;
    }

    @Override
    public void processCallBack(OnHeadlineBeans onHeadlineBeans, ChatMsgSocketCallBack callBack) {
        callBack.onHeadLineMessage(onHeadlineBeans);
        // The chat line carries the bean, its type id and tm; with a null or short Top8 list only
        // the headline callback fires.
        RoommsgBean roommsgBean = new RoommsgBean();
        // 只有 Top8 的人数大于等于4人时才在公聊中显示
        if (onHeadlineBeans.getTop8() != null && onHeadlineBeans.getTop8().size() > 3) {
            roommsgBean.setHeadlineBeans(onHeadlineBeans);
            roommsgBean.setTypeID(onHeadlineBeans.getTypeId() + "");
            roommsgBean.setTm(onHeadlineBeans.getTm());
            callBack.onNotifyPublicDataSetChanged(LiveRoomChatStyleUtils.chatStyleHandle(roommsgBean), false);
        }
    }
}
