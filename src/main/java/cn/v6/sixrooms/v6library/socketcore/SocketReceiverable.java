/*
 * Contract for per-type message handlers: each parses one socket JSON object and passes what it
 * finds to its listener.
 */
package cn.v6.sixrooms.v6library.socketcore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles one socket message of a typeID, handing what it parses to the given listener(s).
 */
public interface SocketReceiverable<T> {

    void processMessageBean(JSONObject jsonObject, int typeId, T listener) throws JSONException;
}
