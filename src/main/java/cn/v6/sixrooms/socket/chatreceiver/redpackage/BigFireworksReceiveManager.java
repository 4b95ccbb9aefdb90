/*
 * Copies each string of the message's "content" JSON array, in order, into a String array and
 * hands it to the listener's big-fireworks callback. A missing or non-array "content" throws
 * JSONException before the listener is called.
 */
package cn.v6.sixrooms.socket.chatreceiver.redpackage;

import cn.v6.sixrooms.listener.RedPackgeLisener;
import cn.v6.sixrooms.v6library.socketcore.SocketReceiverable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BigFireworksReceiveManager implements SocketReceiverable<RedPackgeLisener> {
    @Override
    public void processMessageBean(JSONObject contentJson, int typeId, RedPackgeLisener lisener) throws JSONException {
        JSONArray array = contentJson.getJSONArray("content");
        int len = array.length();
        // Sized from the array length, so an empty content array still reaches the listener as an
        // empty array.
        String[] idArray = new String[len];
        for (int i=0; i<len; i++) {
            idArray[i] = array.getString(i);
        }
        lisener.onReceiveBigFireworks(idArray);
    }
}
