/*
 * Handles public chat socket messages. The JSON becomes a PublicChatBean and then a RoommsgBean,
 * which LiveRoomChatStyleUtils restyles before each callback gets it through
 * onNotifyPublicDataSetChanged.
 */
package cn.v6.sixrooms.socket.chatreceiver.common;

import cn.v6.sixrooms.livechat.LiveRoomChatStyleUtils;
import cn.v6.sixrooms.socket.RoommsgBeanFormatUtils;
import cn.v6.sixrooms.socket.chat.ChatMsgSocketCallBack;
import cn.v6.sixrooms.v6library.bean.PublicChatBean;
import cn.v6.sixrooms.v6library.bean.RoommsgBean;
import cn.v6.sixrooms.v6library.utils.JsonFormatUtils;
import cn.v6.sixrooms.v6library.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PublicChatBeanManager extends MessageBeanManager<RoommsgBean> {

    /**
     * Tag for the diagnostic logs below, taken from the class's simple name.
     */
    private static final String logTag = PublicChatBeanManager.class.getSimpleName();

    @Override
    public RoommsgBean processMessageBean(JSONObject contentJson, int typeId) throws JSONException{
        LogUtils.e(logTag,"contentJson : " + contentJson.toString());
        // formatMessageBean is given the whole message text plus the type id.
        PublicChatBean publicChatBean = JsonFormatUtils.formatMessageBean(contentJson.toString(),typeId,PublicChatBean.class);

        LogUtils.e(logTag,"PublicChatBean : " + publicChatBean.toString());
        RoommsgBean roommsgBean =  RoommsgBeanFormatUtils.formatFromPublicChatBean(publicChatBean);
        return roommsgBean;
    }

    @Override
    public void processCallBack(RoommsgBean messageBean, ChatMsgSocketCallBack callback) {
        // chatStyleHandle runs once per callback, not once per message. The false flag is what
        // sets this path apart from SubRedBeanManager, which passes true to the same callback.
        callback.onNotifyPublicDataSetChanged(LiveRoomChatStyleUtils.chatStyleHandle(messageBean), false);
    }

}
