/*
 * Turns the message's "content" array of objects into parallel String arrays of "id" and "second"
 * values and delivers both to the super-fireworks callback.
 */
package cn.v6.sixrooms.socket.chatreceiver.redpackage;

import cn.v6.sixrooms.listener.RedPackgeLisener;
import cn.v6.sixrooms.v6library.socketcore.SocketReceiverable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SuperFireworksReceiveManager implements SocketReceiverable<RedPackgeLisener> {
    @Override
    public void processMessageBean(JSONObject contentJson, int typeId, RedPackgeLisener lisener) throws JSONException {
        JSONArray array = contentJson.getJSONArray("content");
        int len = array.length();
        String[] idArray = new String[len];
        String[] secondArray = new String[len];
        for (int i=0; i<len; i++) {
            // Both values for index i are read from the same object, so idArray[i] and
            // secondArray[i] always describe one entry. A missing "id" or "second" in any element
            // aborts the whole message with JSONException before the listener is called.
            JSONObject object = array.getJSONObject(i);
            idArray[i] = object.getString("id");
            secondArray[i] = object.getString("second");
        }
        lisener.onReceiveSuperFireworks(idArray, secondArray);
    }
}
