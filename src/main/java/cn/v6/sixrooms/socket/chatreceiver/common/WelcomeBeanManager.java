/*
 * Parses a welcome message into a WelcomeBean and splits its combined rich field into a rich value
 * and a user id. processCallBack delivers the bean to onRececiveWelcome. When the stored
 * "welcome_switch" setting is on, it also formats the bean as a chat line and pushes it into the
 * public chat list. A null bean from parsing makes the callback do nothing.
 */
package cn.v6.sixrooms.socket.chatreceiver.common;

import cn.v6.sixrooms.livechat.LiveRoomChatStyleUtils;
import cn.v6.sixrooms.socket.RoommsgBeanFormatUtils;
import cn.v6.sixrooms.socket.chat.ChatMsgSocketCallBack;
import cn.v6.sixrooms.v6library.ContextHolder;
import cn.v6.sixrooms.v6library.bean.WelcomeBean;
import cn.v6.sixrooms.v6library.utils.JsonParseUtils;
import cn.v6.sixrooms.v6library.utils.SharedPreferencesUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class WelcomeBeanManager extends MessageBeanManager<WelcomeBean> {
    @Override
    public WelcomeBean processMessageBean(JSONObject jsonObject, int typeId) throws JSONException {
        JSONObject content = jsonObject.getJSONObject("content");
        if (content != null) {

            // The bean is filled from the nested content object. The type id and the top-level
            // "tm" timestamp are then added, since neither is inside content.
            WelcomeBean welcome = JsonParseUtils.json2Obj(content.toString(), WelcomeBean.class);
            welcome.setTypeId(typeId);
            welcome.setTm(jsonObject.getLong("tm"));
            //  rich 字段以 "-" 分隔：前半为 rich，后半为用户id

            String[] headIconArr = welcome.getRich().split("-");

            // For example, rich "12-34567" yields rich "12" and uid "34567". A value with no '-'
            // has no second element to read.
            welcome.setRich(headIconArr[0]);
            welcome.setUid(headIconArr[1]);
            return welcome;

        }
        return null;

    }

    @Override
    public void processCallBack(WelcomeBean welcomeBean, ChatMsgSocketCallBack chatMsgSocketCallBack) {
        // The same bean goes to onRececiveWelcome and, when the welcome switch is on, once
        // formatted, into the public chat list.
        if (welcomeBean != null) {
            chatMsgSocketCallBack.onRececiveWelcome(welcomeBean);
            boolean isWelcome = SharedPreferencesUtils.getBooleanSettings(ContextHolder.getContext(), "welcome_switch"); //欢迎语的开关
            // The switch only governs the chat-list copy; onRececiveWelcome has already been
            // called either way.
            if (isWelcome) {
                //如果是欢迎语消息，直接拼接数据格式
                chatMsgSocketCallBack.onNotifyPublicDataSetChanged(LiveRoomChatStyleUtils.chatStyleHandle(RoommsgBeanFormatUtils.formatFromWelcomeBean(welcomeBean)), false);//欢迎语，处理为消息用于展示在聊天列表
            }
        }
    }
}
