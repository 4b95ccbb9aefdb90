/*
 * Reads the message's "content" string and hands it, unchanged, to onReceiveChatList after the
 * base class's own callback handling.
 */
package cn.v6.sixrooms.socket.chatreceiver.common;

import cn.v6.sixrooms.bean.UserListTmBean;
import cn.v6.sixrooms.socket.chat.ChatMsgSocketCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class UserListTmBeanManager extends MessageBeanManager<String> {
    @Override
    public String processMessageBean(JSONObject jsonObject, int typeId) throws JSONException {
        // The bean gets the type id and content, but only the content string is returned.
        UserListTmBean userListTmBean = new UserListTmBean();
        userListTmBean.setTypeId(typeId);
        userListTmBean.setContent(jsonObject.getString("content"));
        return userListTmBean.getContent();
    }

    @Override
    public void processCallBack(String chatList, ChatMsgSocketCallBack chatMsgSocketCallBack) {
        // The inherited handling runs before the chat list is delivered.
        super.processCallBack(chatList, chatMsgSocketCallBack);
        chatMsgSocketCallBack.onReceiveChatList(chatList);
    }
}
