/*
 * Splits each object of the message's "content" array into its "id" and "redid" strings and passes
 * the two resulting arrays to the fireworks-time-end callback together.
 */
package cn.v6.sixrooms.socket.chatreceiver.redpackage;

import cn.v6.sixrooms.listener.RedPackgeLisener;
import cn.v6.sixrooms.v6library.socketcore.SocketReceiverable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FireworksTimeEndManager implements SocketReceiverable<RedPackgeLisener> {
    @Override
    public void processMessageBean(JSONObject contentJson, int typeId, RedPackgeLisener lisener) throws JSONException {
        JSONArray array = contentJson.getJSONArray("content");
        int len = array.length();
        String[] idArray = new String[len];
        String[] redidArray = new String[len];
        // Index i in both arrays comes from the same object, so the pairs stay aligned. An element
        // missing either key throws JSONException, and the listener is not called.
        for (int i=0; i<len; i++) {
            JSONObject object = array.getJSONObject(i);
            idArray[i] = object.getString("id");
            redidArray[i] = object.getString("redid");
        }
        lisener.onReceiveFireworksTimeEnd(idArray, redidArray);
    }
}
