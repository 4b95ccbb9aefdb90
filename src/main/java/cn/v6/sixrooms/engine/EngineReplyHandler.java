/*
 * Base handler for engine requests: subclasses implement the three hooks, and binding to the main
 * looper makes every hook run on the UI thread.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import cn.v6.sixrooms.v6library.constants.CommonInts;

/**
 * Reads a padapi reply ({"flag":..,"content":..}) on the main thread: flag "001" hands the content
 * on, any other flag goes to handleErrorInfo, a failed request or bad JSON to error.
 */
abstract class EngineReplyHandler extends Handler {

    EngineReplyHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        String result = msg.getData().getString("result");
        // Null and "fail" both count as network errors, so a message without a result still
        // reaches onError instead of failing in the JSON parser.
        if (result == null || "fail".equals(result)) {
            onError(CommonInts.NET_CONNECT_ERROE);
            return;
        }
        try {
            JSONObject reply = new JSONObject(result);
            // A missing flag throws and becomes JSON_PARSE_ERROE, not onErrorInfo.
            String flag = reply.getString("flag");
            if ("001".equals(flag)) {
                onContent(reply);
            } else {
                // optString returns "" when content is absent and converts any other value to
                // text, so onErrorInfo never gets a null message.
                onErrorInfo(flag, reply.optString("content"));
            }
        } catch (JSONException e) {
            onError(CommonInts.JSON_PARSE_ERROE);
        }
    }

    /**
     * May throw JSONException; handleMessage catches it and reports JSON_PARSE_ERROE, so
     * subclasses can read required fields with getJSONObject or getString.
     */
    abstract void onContent(JSONObject reply) throws JSONException;

    abstract void onErrorInfo(String flag, String message);

    abstract void onError(int code);
}
