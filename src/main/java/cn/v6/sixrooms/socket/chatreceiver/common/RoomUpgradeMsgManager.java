/*
 * Copies selected fields from a message's nested content object into a RoomUpgradeMsg and hands it
 * to handlerUpgradeMessage.
 */
package cn.v6.sixrooms.socket.chatreceiver.common;

import cn.v6.sixrooms.bean.RoomUpgradeMsg;
import cn.v6.sixrooms.socket.chat.ChatMsgSocketCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomUpgradeMsgManager extends MessageBeanManager<RoomUpgradeMsg> {

    @Override
    public RoomUpgradeMsg processMessageBean(JSONObject contentJson, int typeId) throws JSONException {
        // content must be a JSON object, or getJSONObject throws. The field reads below are
        // lenient.
        JSONObject object = contentJson.getJSONObject("content");
        RoomUpgradeMsg upgradeBean = new RoomUpgradeMsg();
        // The alias key fills the name field. optString and optInt give an empty string or 0 for
        // absent keys, so partial content still yields a bean.
        upgradeBean.setName(object.optString("alias"));
        upgradeBean.setRank(object.optInt("rank"));
        upgradeBean.setMsgid(object.optString("msgid"));
        upgradeBean.setRid(object.optString("rid"));
        upgradeBean.setUrid(object.optString("urid"));
        upgradeBean.setType(object.optString("type"));
        return upgradeBean;
    }

    @Override
    public void processCallBack(RoomUpgradeMsg messageBean, ChatMsgSocketCallBack callback) {
        callback.handlerUpgradeMessage(messageBean);
    }
}
