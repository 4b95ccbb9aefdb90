/*
 * Network callback for the banner request that forwards results to the engine's callBack: the
 * parsed banner list through onNext, any other flag through onServerError, and transport or JSON
 * failures through onSystemError.
 */
package cn.v6.sixrooms.engine;

import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import cn.v6.sixrooms.bean.BannerBean;
import cn.v6.sixrooms.v6library.network.RequestCallBack;
import cn.v6.sixrooms.v6library.utils.JsonParseUtils;

/**
 * Turns the banner list reply ({"flag":"001","content":[...]}) into beans for the engine's callback.
 */
class BannerResponseCallback implements RequestCallBack {

    private final BannerEngine engine;

    BannerResponseCallback(BannerEngine engine) {
        this.engine = engine;
    }

    @Override
    public void error(Throwable e) {
        // Transport errors pass straight through with their Throwable.
        engine.callBack.onSystemError(e);
    }

    @Override
    public void onSucceed(String content) {
        try {
            JSONObject reply = new JSONObject(content);
            // A missing flag throws JSONException and ends in onSystemError, just like unparsable
            // text.
            String flag = reply.getString("flag");
            if ("001".equals(flag)) {
                // content is read as a string holding a JSON array and parsed with Gson's
                // TypeToken, so each element becomes a BannerBean.
                List<BannerBean> banners = JsonParseUtils.json2List(reply.getString("content"),
                        new TypeToken<List<BannerBean>>() { }.getType());
                engine.callBack.onNext(banners);
            } else {
                engine.callBack.onServerError(flag, reply.optString("content"));
            }
        } catch (JSONException e) {
            engine.callBack.onSystemError(e);
        }
    }
}
