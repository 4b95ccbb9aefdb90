/*
 * Reads the message's "content" field as JSON text, converts it to a LotteryGameBean with
 * JsonParseUtils and passes it straight to onLotteryGameBegin, with no base-class step.
 */
package cn.v6.sixrooms.socket.chatreceiver.lotterygame;

import cn.v6.sixrooms.bean.LotteryGameBean;
import cn.v6.sixrooms.socket.chat.LotteryGameSocketCallBack;
import cn.v6.sixrooms.v6library.socketcore.SocketReceiverable;
import cn.v6.sixrooms.v6library.utils.JsonParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LotteryGameBeginManager implements SocketReceiverable<LotteryGameSocketCallBack> {
    @Override
    public void processMessageBean(JSONObject messageJson, int messageType,
                                   LotteryGameSocketCallBack callBack) throws JSONException {
        // A missing "content" makes getString throw JSONException, so the listener is never
        // reached.
        callBack.onLotteryGameBegin(JsonParseUtils.json2Obj(messageJson.getString("content"), LotteryGameBean.class));
    }
}
