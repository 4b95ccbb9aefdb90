/*
 * Converts the content field of a socket message into a PopularRankBean and forwards it through
 * onPopularRankMsg to each callback.
 */
package cn.v6.sixrooms.socket.chatreceiver.common;

import cn.v6.sixrooms.bean.PopularRankBean;
import cn.v6.sixrooms.socket.chat.ChatMsgSocketCallBack;
import cn.v6.sixrooms.v6library.utils.JsonParseUtils;
import cn.v6.sixrooms.v6library.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PopularRankBeanManager extends MessageBeanManager<PopularRankBean>{

    @Override
    public PopularRankBean processMessageBean(JSONObject contentJson, int typeId) throws JSONException {
        // The bean comes from the content string alone. getString throws JSONException when that
        // key is missing, so nothing is then logged or delivered.
        PopularRankBean popularRankBean = JsonParseUtils.json2Obj(contentJson.getString("content"), PopularRankBean.class);

        LogUtils.e("PopularRankBeanManager","onProcessMessageBean--contentJson->"+contentJson);
        LogUtils.e("PopularRankBeanManager","onProcessMessageBean--typeID->"+typeId);

        return popularRankBean;
    }

    @Override
    public void processCallBack(PopularRankBean messageBean, ChatMsgSocketCallBack callback) {
        callback.onPopularRankMsg(messageBean);
    }
}
