/*
 * Parses the content field of a socket message into a SuperFireworksBean, fills in fixed title and
 * subtitle text, and passes it to onRececiveSuperFireworks.
 */
package cn.v6.sixrooms.socket.chatreceiver.common;

import cn.v6.sixrooms.bean.SuperFireworksBean;
import cn.v6.sixrooms.socket.chat.ChatMsgSocketCallBack;
import cn.v6.sixrooms.v6library.utils.JsonParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SuperFireworksManager extends MessageBeanManager<SuperFireworksBean>{
    @Override
    public SuperFireworksBean processMessageBean(JSONObject contentJson, int typeId) throws JSONException {
        SuperFireworksBean superFireworksBean = JsonParseUtils.json2Obj(contentJson.getString("content"),SuperFireworksBean.class);
        // The titles are fixed strings set after parsing, so they overwrite any itemtitle or
        // subtitle values parsed from the JSON.
        superFireworksBean.setItemtitle("超级烟花");
        superFireworksBean.setSubtitle("5分钟后引爆!");
        return superFireworksBean;
    }

    @Override
    public void processCallBack(SuperFireworksBean messageBean, ChatMsgSocketCallBack callback) {
        callback.onRececiveSuperFireworks(messageBean);
    }
}
