/*
 * Reads the reply to an accept-or-pause request on the main looper and reports it to the engine's
 * acceptOrPause listener: success on flag "001", handleErrorInfo with the flag and content
 * otherwise, and error on a failed request or bad JSON.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports that live notices as a whole were accepted or paused.
 */
class AcceptOrPauseHandler extends Handler {

    private final NotificationEngine engine;

    AcceptOrPauseHandler(NotificationEngine engine) {
        super(Looper.getMainLooper());
        this.engine = engine;
    }

    @Override
    public void handleMessage(Message msg) {
        // The listener is read again for each message, so a reply that arrives after it was
        // cleared is dropped.
        if (engine.acceptOrPause == null) {
            return;
        }
        String result = msg.getData().getString("result");
        if ("fail".equals(result)) {
            engine.acceptOrPause.error();
            return;
        }
        try {
            JSONObject reply = new JSONObject(result);
            // getString throws when flag is missing, which lands in the catch and is reported as
            // error.
            String flag = reply.getString("flag");
            if ("001".equals(flag)) {
                engine.acceptOrPause.success();
            } else {
                engine.acceptOrPause.handleErrorInfo(flag, reply.optString("content"));
            }
        } catch (JSONException e) {
            engine.acceptOrPause.error();
        }
    }
}
