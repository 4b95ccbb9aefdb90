/*
 * Unlike LotteryGameBeginManager, which reads only "content", this serializes the whole message
 * object back to JSON text, maps it onto a LotteryGameGetBean and passes that directly to
 * onLotteryGameGet.
 */
package cn.v6.sixrooms.socket.chatreceiver.lotterygame;

import cn.v6.sixrooms.bean.LotteryGameGetBean;
import cn.v6.sixrooms.socket.chat.LotteryGameSocketCallBack;
import cn.v6.sixrooms.v6library.socketcore.SocketReceiverable;
import cn.v6.sixrooms.v6library.utils.JsonParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LotteryGameGetManager implements SocketReceiverable<LotteryGameSocketCallBack> {
    @Override
    public void processMessageBean(JSONObject messageJson, int messageType, LotteryGameSocketCallBack callBack) throws JSONException {
        callBack.onLotteryGameGet(JsonParseUtils.json2Obj(messageJson.toString(), LotteryGameGetBean.class));
    }
}
