/*
 * Hands the activity countdown reply to MobileStarTimeEngine's callback on the main thread,
 * splitting by the "fail" marker, parse failure and flag.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands the activity countdown (the reply's content) to the engine's callback.
 */
class StarTimeHandler extends Handler {

    private final MobileStarTimeEngine engine;

    StarTimeHandler(MobileStarTimeEngine engine) {
        super(Looper.getMainLooper());
        this.engine = engine;
    }

    @Override
    public void handleMessage(Message msg) {
        String result = msg.getData().getString("result");
        if ("fail".equals(result)) {
            // 1006 for the "fail" marker and 1007 for an unparsable reply or missing content, the
            // same literals GainMobileStarsEngine uses.
            engine.callBack.error(1006);
            return;
        }
        try {
            JSONObject reply = new JSONObject(result);
            String flag = reply.getString("flag");
            if ("001".equals(flag)) {
                // getString throws when content is absent, which ends in error(1007) rather than
                // success.
                engine.callBack.success(reply.getString("content"));
            } else {
                engine.callBack.handleErrorInfo(flag, reply.optString("content"));
            }
        } catch (JSONException e) {
            engine.callBack.error(1007);
        }
    }
}
