/*
 * Reports the live-notice setting for a room to NotificationEngine's statusCallBack on the main
 * thread. The listener is read from the engine on each message. Flag "001" yields content.status
 * as an int. Other flags go to handleErrorInfo, and transport or parse failures go to error.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import cn.v6.sixrooms.v6library.constants.CommonInts;

/**
 * Reports whether the user is told when a room goes live (content.status 1).
 */
class StatusHandler extends Handler {

    private final NotificationEngine engine;

    StatusHandler(NotificationEngine engine) {
        super(Looper.getMainLooper());
        this.engine = engine;
    }

    @Override
    public void handleMessage(Message msg) {
        // When the listener is null the reply is ignored without parsing, so a cleared listener
        // gets no late call.
        if (engine.statusCallBack == null) {
            return;
        }
        String result = msg.getData().getString("result");
        if ("fail".equals(result)) {
            engine.statusCallBack.error(CommonInts.NET_CONNECT_ERROE);
            return;
        }
        try {
            JSONObject reply = new JSONObject(result);
            String flag = reply.getString("flag");
            if ("001".equals(flag)) {
                // getInt also accepts a numeric string, for example "1" becomes 1. A missing or
                // non-numeric status reports JSON_PARSE_ERROE.
                engine.statusCallBack.success(reply.getJSONObject("content").getInt("status"));
            } else {
                engine.statusCallBack.handleErrorInfo(flag, reply.optString("content"));
            }
        } catch (JSONException e) {
            engine.statusCallBack.error(CommonInts.JSON_PARSE_ERROE);
        }
    }
}
