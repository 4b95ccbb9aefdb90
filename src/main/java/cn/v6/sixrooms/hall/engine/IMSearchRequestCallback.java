/*
 * Runs on the main looper and turns the raw reply under "result" into two IMSearchResultBean
 * groups for the engine's callback. A non-success flag goes straight to the callback's
 * handleErrorInfo on this thread, not through an engine post.
 */
package cn.v6.sixrooms.hall.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import cn.v6.sixrooms.bean.IMSearchResultBean;
import cn.v6.sixrooms.v6library.constants.CommonInts;

/**
 * Parses a search reply: a page of users matched by name and one of rooms matched by number.
 */
class IMSearchRequestCallback extends Handler {

    private final IMSearchEngine engine;
    private final String key;

    IMSearchRequestCallback(IMSearchEngine engine, String key) {
        super(Looper.getMainLooper());
        this.engine = engine;
        this.key = key;
    }

    @Override
    public void handleMessage(Message msg) {
        String result = msg.getData().getString("result");
        if ("fail".equals(result)) {
            engine.callback.error(CommonInts.NET_CONNECT_ERROE);
            return;
        }
        try {
            JSONObject reply = new JSONObject(result);
            String flag = reply.getString("flag");
            if (!"001".equals(flag)) {
                // Called directly, since this handler already runs on the main thread.
                engine.callback.handleErrorInfo(flag, reply.optString("content"));
                return;
            }
            JSONObject content = reply.getJSONObject("content");
            // Both groups are parsed before result is called, so a missing "nick" or "rid" object
            // sends the whole reply down the JSON error path and no partial result is delivered.
            engine.callback.result(parse(content.getJSONObject("nick")), parse(content.getJSONObject("rid")));
        } catch (JSONException e) {
            engine.callback.error(CommonInts.JSON_PARSE_ERROE);
        }
    }

    private IMSearchResultBean parse(JSONObject group) throws JSONException {
        // The group's whole JSON goes to parseUserList with the search key. pageCount must read as
        // an int, otherwise a JSONException ends the parse.
        return new IMSearchResultBean(IMSearchEngine.parseUserList(group.toString(), key), group.getInt("pageCount"));
    }
}
