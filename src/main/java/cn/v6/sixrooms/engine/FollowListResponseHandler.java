/*
 * Hands the followed-anchors reply to FollowListEngine's callback on the main thread. The message
 * bundle's "result" is checked against "fail", then parsed. Flag "001" converts content to a
 * FollowUsersBean through JsonParseUtils, and any other flag is passed on with its content text.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import cn.v6.sixrooms.bean.FollowUsersBean;
import cn.v6.sixrooms.v6library.constants.CommonInts;
import cn.v6.sixrooms.v6library.utils.JsonParseUtils;

/**
 * Hands one page of followed anchors (content) to the engine's callback.
 */
class FollowListResponseHandler extends Handler {

    private final FollowListEngine engine;

    FollowListResponseHandler(FollowListEngine engine) {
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
                // getJSONObject throws when content is missing or not an object, so such a reply
                // ends in JSON_PARSE_ERROE, not result.
                engine.callBack.result(JsonParseUtils.json2Obj(reply.getJSONObject("content").toString(), FollowUsersBean.class));
            } else {
                engine.callBack.handleErrorInfo(flag, reply.optString("content"));
            }
        } catch (JSONException e) {
            engine.callBack.error(CommonInts.JSON_PARSE_ERROE);
        }
    }
}
