/*
 * Turns a coin-and-wealth update message into an UpdateCoinWealthBean and copies its coin6 and
 * wealth values into the stored current-user bean during parsing. processCallBack then only
 * forwards the parsed bean to onUpdateCoinWealth.
 */
package cn.v6.sixrooms.socket.chatreceiver.common;

import cn.v6.sixrooms.bean.UpdateCoinWealthBean;
import cn.v6.sixrooms.socket.chat.ChatMsgSocketCallBack;
import cn.v6.sixrooms.v6library.bean.UserBean;
import cn.v6.sixrooms.v6library.utils.JsonParseUtils;
import cn.v6.sixrooms.v6library.utils.UserInfoUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateCoinWealthBeanManager extends MessageBeanManager<UpdateCoinWealthBean> {
    @Override
    public UpdateCoinWealthBean processMessageBean(JSONObject jsonObject, int typeId) throws JSONException {
        // The payload sits in "content" as a JSON string, not a nested object, so it is read with
        // getString and parsed separately.
        UpdateCoinWealthBean updateCoinWealthBean = JsonParseUtils.json2Obj(jsonObject.getString("content"), UpdateCoinWealthBean.class);
        UserBean userBean = UserInfoUtils.getUserBean();
        // With no stored user, nothing is written back, but the parsed bean is still returned for
        // the callback.
        if (userBean != null) {
            String coin6 = updateCoinWealthBean.getCoin6();
            String wealth = updateCoinWealthBean.getWealth();
            userBean.setCoin6(coin6);
            userBean.setWealth(wealth);
            // The modified bean is saved again through setUserBean, so readers of UserInfoUtils
            // see the new balance.
            UserInfoUtils.setUserBean(userBean);
        }
        return updateCoinWealthBean;
    }

    @Override
    public void processCallBack(UpdateCoinWealthBean updateCoinWealthBean, ChatMsgSocketCallBack chatMsgSocketCallBack) {
        chatMsgSocketCallBack.onUpdateCoinWealth(updateCoinWealthBean);
    }
}
