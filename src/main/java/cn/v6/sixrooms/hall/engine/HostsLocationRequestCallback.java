/*
 * Runs on the main looper and reads the raw reply from the message under "result", where "fail"
 * means the request failed. A flag of "001" turns the content object into a HostsLocationBean for
 * the engine's callback. Any other flag goes to HostsLocationEngine.postToUiThread with the
 * content text and the page.
 */
package cn.v6.sixrooms.hall.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import cn.v6.sixrooms.bean.HostsLocationBean;
import cn.v6.sixrooms.v6library.constants.CommonInts;
import cn.v6.sixrooms.v6library.utils.JsonParseUtils;

/**
 * Parses a page of nearby rooms.
 */
class HostsLocationRequestCallback extends Handler {

    private final HostsLocationEngine engine;
    private final String page;

    HostsLocationRequestCallback(HostsLocationEngine engine, String page) {
        // Binding to the main looper means handleMessage, and every callback it makes, runs on the
        // UI thread.
        super(Looper.getMainLooper());
        this.engine = engine;
        this.page = page;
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
                engine.callback.onSucceed(JsonParseUtils.json2Obj(reply.getJSONObject("content").toString(),
                        HostsLocationBean.class));
            } else {
                // optString gives "" when content is missing, so a reply with no message still
                // gets passed on.
                HostsLocationEngine.postToUiThread(engine, flag, reply.optString("content"), page);
            }
        } catch (JSONException e) {
            // Reached on malformed JSON, a missing flag, or a success reply without a content
            // object.
            engine.callback.error(CommonInts.JSON_PARSE_ERROE);
        }
    }
}
