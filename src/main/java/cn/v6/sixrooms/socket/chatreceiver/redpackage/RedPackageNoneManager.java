/*
 * Takes the "redid" string from the message's "content" object and passes it to the listener's
 * red-package-none callback. A missing object or key throws JSONException before the callback.
 */
package cn.v6.sixrooms.socket.chatreceiver.redpackage;

import cn.v6.sixrooms.listener.RedPackgeLisener;
import cn.v6.sixrooms.v6library.socketcore.SocketReceiverable;

import org.json.JSONException;
import org.json.JSONObject;

public class RedPackageNoneManager implements SocketReceiverable<RedPackgeLisener> {
    @Override
    public void processMessageBean(JSONObject contentJson, int typeId, RedPackgeLisener lisener) throws JSONException {
        JSONObject object = contentJson.getJSONObject("content");
        lisener.onRedPackageNone(object.getString("redid"));
    }
}
