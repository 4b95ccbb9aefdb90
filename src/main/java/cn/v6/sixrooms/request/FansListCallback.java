/*
 * Parses the fans-rank answer and routes it to the request's callback. The parsed FanslistBean
 * goes to onNext, the flag and content text to onServerError, and network or parse failures to
 * onSystemError. The static deliver method is shared with NowFansCallback, so both answers parse
 * the same way.
 */
package cn.v6.sixrooms.request;

import org.json.JSONException;
import org.json.JSONObject;

import cn.v6.sixrooms.bean.FanslistBean;
import cn.v6.sixrooms.v6library.network.RequestCallBack;
import cn.v6.sixrooms.v6library.utils.JsonParseUtils;

/**
 * The fans ranks' answer, {"flag", "content": the ranks}, handed to the request's callback.
 */
final class FansListCallback implements RequestCallBack {

    private final FanslistRequest request;

    FansListCallback(FanslistRequest request) {
        this.request = request;
    }

    @Override
    public void onSucceed(String content) {
        deliver(request, content);
    }

    @Override
    public void error(Throwable e) {
        request.callback.onSystemError(e);
    }

    /** The ranks, or the server's refusal. */
    static void deliver(FanslistRequest request, String answer) {
        try {
            JSONObject json = new JSONObject(answer);
            // optString reads a missing flag as empty, so an answer without a flag takes the
            // refusal branch.
            if ("001".equals(json.optString("flag"))) {
                request.callback.onNext(JsonParseUtils.json2Obj(json.getJSONObject("content").toString(), FanslistBean.class));
            } else {
                request.callback.onServerError(json.optString("flag"), json.optString("content"));
            }
        } catch (JSONException e) {
            // Reached when the answer is not JSON, or when "content" is not an object on the
            // success branch.
            request.callback.onSystemError(e);
        }
    }
}
