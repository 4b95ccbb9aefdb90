/*
 * Reports the switching of a room's live notice to NotificationEngine's openOrCancel listener on
 * the main thread. The listener is looked up on the engine at each message, not held here. "fail"
 * and parse failures go to error, and non-"001" flags go to handleErrorInfo.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import cn.v6.sixrooms.v6library.constants.CommonInts;

/**
 * Reports that the live notice of a room was turned on or off.
 */
class OpenOrCancelHandler extends Handler {

    private final NotificationEngine engine;

    OpenOrCancelHandler(NotificationEngine engine) {
        super(Looper.getMainLooper());
        this.engine = engine;
    }

    @Override
    public void handleMessage(Message msg) {
        // When the listener is null, the reply is dropped unparsed, so clearing it on the engine
        // silences any answer still on its way.
        if (engine.openOrCancel == null) {
            return;
        }
        String result = msg.getData().getString("result");
        if ("fail".equals(result)) {
            engine.openOrCancel.error(CommonInts.NET_CONNECT_ERROE);
            return;
        }
        try {
            JSONObject reply = new JSONObject(result);
            String flag = reply.getString("flag");
            if ("001".equals(flag)) {
                engine.openOrCancel.success();
            } else {
                engine.openOrCancel.handleErrorInfo(flag, reply.optString("content"));
            }
        } catch (JSONException e) {
            engine.openOrCancel.error(CommonInts.JSON_PARSE_ERROE);
        }
    }
}
