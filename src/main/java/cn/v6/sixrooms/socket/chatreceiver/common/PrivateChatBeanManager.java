/*
 * Parses a private chat socket message into a PrivateChatBean, converts it to the shared
 * RoommsgBean form and delivers it through onNotifyPrivateDataSetChanged.
 */
package cn.v6.sixrooms.socket.chatreceiver.common;

import cn.v6.sixrooms.bean.PrivateChatBean;
import cn.v6.sixrooms.socket.RoommsgBeanFormatUtils;
import cn.v6.sixrooms.socket.chat.ChatMsgSocketCallBack;
import cn.v6.sixrooms.v6library.bean.RoommsgBean;
import cn.v6.sixrooms.v6library.utils.JsonParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PrivateChatBeanManager extends MessageBeanManager<RoommsgBean> {

    @Override
    public RoommsgBean processMessageBean(JSONObject contentJson, int typeId) throws JSONException {
        PrivateChatBean privateChatBean = JsonParseUtils.json2Obj(contentJson.toString(), PrivateChatBean.class);
        // The type id does not come from the JSON. It is set on the parsed bean before conversion
        // to RoommsgBean.
        privateChatBean.setTypeId(typeId);
        RoommsgBean roommsgBean = RoommsgBeanFormatUtils.formatFromPrivateChatBean(privateChatBean);
        return roommsgBean;
    }

    @Override
    public void processCallBack(RoommsgBean messageBean, ChatMsgSocketCallBack callback) {
        callback.onNotifyPrivateDataSetChanged(messageBean);
    }
}
