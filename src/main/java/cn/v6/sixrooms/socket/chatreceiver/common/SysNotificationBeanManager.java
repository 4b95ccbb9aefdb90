/*
 * Turns a system notification socket message into a RoommsgBean for the public chat list. Gson
 * parses the message into a SysNotificationBean using a custom RoomInfo deserializer. The content
 * text is then rewritten, and a rank is pulled from it when fmt is 1. Finally the bean is
 * converted, given its message type, and styled for each callback.
 */
package cn.v6.sixrooms.socket.chatreceiver.common;

import cn.v6.sixrooms.livechat.LiveRoomChatStyleUtils;
import cn.v6.sixrooms.socket.RoommsgBeanFormatUtils;
import cn.v6.sixrooms.socket.chat.ChatMsgSocketCallBack;
import cn.v6.sixrooms.v6library.bean.RoomInfo;
import cn.v6.sixrooms.v6library.bean.RoommsgBean;
import cn.v6.sixrooms.v6library.bean.SysNotificationBean;
import cn.v6.sixrooms.v6library.utils.JsonObjectDeserializer;
import cn.v6.sixrooms.v6library.utils.LogUtils;

import com.google.gson.GsonBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class SysNotificationBeanManager extends MessageBeanManager<RoommsgBean> {

    private static final String logTag = SysNotificationBeanManager.class.getSimpleName();

    @Override
    public RoommsgBean processMessageBean(JSONObject contentJson, int typeId) throws JSONException{
        LogUtils.e(logTag, "typeId -> " + typeId + "contentJson -> " + contentJson.toString());
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Registering JsonObjectDeserializer for RoomInfo makes Gson route each RoomInfo field
        // through it. A new Gson instance is built for every message.
        gsonBuilder.registerTypeAdapter(RoomInfo.class, new JsonObjectDeserializer<>(new RoomInfo()));
        SysNotificationBean sysNotificationBean = gsonBuilder.create().fromJson(contentJson.toString(), SysNotificationBean.class);
        LogUtils.d(logTag, "SysNotificationBean---" + sysNotificationBean.toString());
        // Each check replaces every occurrence of the first literal with the second in the
        // content. Content must be non-null here or contains throws.
        if (sysNotificationBean.getContent().contains("六币")) {
            sysNotificationBean.setContent(sysNotificationBean.getContent().replaceAll("六币","花币"));
        }
        if (sysNotificationBean.getContent().contains("示例站快报")) {
            sysNotificationBean.setContent(sysNotificationBean.getContent().replaceAll("示例站快报","快报"));
        }
        // fmt is optional, and only the value 1 marks the notice as carrying a rank.
        if(contentJson.has("fmt") && contentJson.getInt("fmt") == 1){//财富等级
            sysNotificationBean.setRankFlag(true);
            String content = sysNotificationBean.getContent();
            if (content.contains("rich")) {
                // The rank is the text between the end of "rich" and the first "'>". For content
                // <img src='rich12'> the result is "12".
                int index1 = content.indexOf("rich") + 4;
                int index2 = content.indexOf("'>");
                sysNotificationBean.setRank(content.substring(index1, index2));
            }else {
                // Content without rich still gets rank "0" whenever fmt is 1.
                sysNotificationBean.setRank("0");
            }
        }
        RoommsgBean roommsgBean =  RoommsgBeanFormatUtils.formatFromSysNotificationBean(sysNotificationBean);
        // msgtype is copied onto the converted bean's mtype after formatting.
        roommsgBean.setMtype(sysNotificationBean.getMsgtype());
        return roommsgBean;
    }

    @Override
    public void processCallBack(RoommsgBean messageBean, ChatMsgSocketCallBack callback) {
        super.processCallBack(messageBean, callback);
        callback.onNotifyPublicDataSetChanged(LiveRoomChatStyleUtils.chatStyleHandle(messageBean), false);
    }
}
