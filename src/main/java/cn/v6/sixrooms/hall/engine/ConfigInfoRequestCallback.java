/*
 * The reply arrives as the result string in the message's data. "fail" marks a network failure.
 * Otherwise the result is JSON, and flag "001" means success, with the content object parsed by
 * ConfigInfoEngine.parseConfigInfo.
 */
package cn.v6.sixrooms.hall.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import cn.v6.sixrooms.v6library.constants.CommonInts;

/**
 * Parses the config reply on the main thread and hands it to the engine's callback.
 */
class ConfigInfoRequestCallback extends Handler {

    private final ConfigInfoEngine engine;
    private final String tag;

    ConfigInfoRequestCallback(ConfigInfoEngine engine, String tag) {
        // Bound to the main looper, so handleMessage runs on the UI thread whichever thread sends
        // the message.
        super(Looper.getMainLooper());
        this.engine = engine;
        this.tag = tag;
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
            if ("001".equals(flag)) {
                engine.callback.onSucceed(ConfigInfoEngine.parseConfigInfo(reply.getJSONObject("content")));
            } else {
                // For other flags the content is passed as the message, or an empty string if
                // absent.
                engine.callback.handleErrorInfo(flag, reply.optString("content"));
            }
        } catch (JSONException e) {
            // Also covers a missing flag or a missing content object, since getString and
            // getJSONObject throw.
            engine.callback.error(CommonInts.JSON_PARSE_ERROE);
        }
    }
}
