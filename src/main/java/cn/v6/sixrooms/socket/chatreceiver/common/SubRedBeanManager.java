/*
 * Converts a socket message into a SubRedBean and then into a RoommsgBean for the public chat
 * list. The result is delivered through onNotifyPublicDataSetChanged with the flag set to true.
 */
package cn.v6.sixrooms.socket.chatreceiver.common;

import cn.v6.sixrooms.bean.SubRedBean;
import cn.v6.sixrooms.livechat.LiveRoomChatStyleUtils;
import cn.v6.sixrooms.socket.RoommsgBeanFormatUtils;
import cn.v6.sixrooms.socket.chat.ChatMsgSocketCallBack;
import cn.v6.sixrooms.v6library.bean.RoommsgBean;
import cn.v6.sixrooms.v6library.utils.JsonParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SubRedBeanManager extends MessageBeanManager<RoommsgBean> {
    @Override
    public RoommsgBean processMessageBean(JSONObject contentJson, int typeId) throws JSONException {
        SubRedBean subRedBean = JsonParseUtils.json2Obj(contentJson.toString(), SubRedBean.class);
        subRedBean.setTypeId(typeId);
        RoommsgBean redBean = RoommsgBeanFormatUtils.formatFromSubRedBean(subRedBean);
        // The type id is copied again, as a string, onto the converted bean; for typeId 5 the
        // concatenation gives "5".
        redBean.setTypeID("" + subRedBean.getTypeId());
        return redBean;
    }

    @Override
    public void processCallBack(RoommsgBean messageBean, ChatMsgSocketCallBack callback) {
        // Passing true here is the only way this differs from the PublicChatBeanManager and
        // SysNotificationBeanManager calls to the same callback, which pass false.
        callback.onNotifyPublicDataSetChanged(LiveRoomChatStyleUtils.chatStyleHandle(messageBean), true);
    }
}
