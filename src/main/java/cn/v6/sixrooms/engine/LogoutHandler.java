/*
 * Delivers the logout reply to LogoutEngine's callback on the main thread. "fail" and unparsable
 * replies become error codes. A non-"001" flag goes to handleErrorInfo with its content text.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import cn.v6.sixrooms.v6library.constants.CommonInts;

/**
 * Reports the logout: on flag "001" the visitor's permissions and room that the server gives back.
 */
class LogoutHandler extends Handler {

    private final LogoutEngine engine;

    LogoutHandler(LogoutEngine engine) {
        super(Looper.getMainLooper());
        this.engine = engine;
    }

    @Override
    public void handleMessage(Message msg) {
        String result = msg.getData().getString("result");
        if ("fail".equals(result)) {
            engine.callBack.error(CommonInts.NET_CONNECT_ERROE);
            return;
        }
        try {
            JSONObject reply = new JSONObject(result);
            String flag = reply.getString("flag");
            if ("001".equals(flag)) {
                JSONObject content = reply.getJSONObject("content");
                // optString gives empty strings for a missing permissions or rid, so result is
                // still called. Only a missing or non-object content fails, with JSON_PARSE_ERROE.
                engine.callBack.result(content.optString("permissions"), content.optString("rid"));
            } else {
                engine.callBack.handleErrorInfo(flag, reply.optString("content"));
            }
        } catch (JSONException e) {
            engine.callBack.error(CommonInts.JSON_PARSE_ERROE);
        }
    }
}
