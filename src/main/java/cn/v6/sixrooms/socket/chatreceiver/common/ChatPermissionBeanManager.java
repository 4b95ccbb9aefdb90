/*
 * Reads a permission change message into a PermissionBean and routes it to one of two callback
 * methods by its type.
 */
package cn.v6.sixrooms.socket.chatreceiver.common;

import cn.v6.sixrooms.bean.PermissionBean;
import cn.v6.sixrooms.socket.chat.ChatMsgSocketCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatPermissionBeanManager extends MessageBeanManager<PermissionBean> {

    @Override
    public PermissionBean processMessageBean(JSONObject jsonObject, int operation) throws JSONException {
        // Strict getters mean a missing tm, content, value or type throws JSONException; value and
        // type sit inside the nested content object.
        PermissionBean bean = new PermissionBean();
        bean.setTypeId(operation);
        bean.setTm(jsonObject.getLong("tm"));

        JSONObject content = jsonObject.getJSONObject("content");
        bean.setValue(content.getInt("value"));
        bean.setType(content.getString("type"));
        return bean;
    }

    @Override
    public void processCallBack(PermissionBean permissionBean, ChatMsgSocketCallBack callBack) {
        // "pubchat" goes to the chat permission handler and "setranking" to the ranking handler;
        // any other type gets no callback.
        switch (permissionBean.getType()) {
            case "pubchat":
                callBack.onReceiveChatPermission(permissionBean);
                break;
            case "setranking":
                callBack.onReceiveRankingPermission(permissionBean);
                break;
            default:
                break;
        }
    }
}
