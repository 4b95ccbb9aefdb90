/*
 * Receives the raw reply string. A transport error becomes the connect error code, and a flag
 * other than "001" goes to handleErrorInfo with its content. On success, the content array is
 * parsed with Gson into EventBean items and wrapped as the banner row.
 */
package cn.v6.sixrooms.hall.engine;

import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import cn.v6.sixrooms.v6library.bean.EventBean;
import cn.v6.sixrooms.v6library.bean.WrapperBean;
import cn.v6.sixrooms.v6library.constants.CommonInts;
import cn.v6.sixrooms.v6library.network.RequestCallBack;
import cn.v6.sixrooms.v6library.utils.JsonParseUtils;

/**
 * Turns the event list reply into the hall's banner row (type 3).
 */
class HallBannerRequestCallback implements RequestCallBack {

    private final HallBannerEngine engine;

    HallBannerRequestCallback(HallBannerEngine engine) {
        this.engine = engine;
    }

    @Override
    public void error(Throwable e) {
        engine.callback.error(CommonInts.NET_CONNECT_ERROE);
    }

    @Override
    public void onSucceed(String result) {
        try {
            JSONObject reply = new JSONObject(result);
            String flag = reply.getString("flag");
            if (!"001".equals(flag)) {
                engine.callback.handleErrorInfo(flag, reply.optString("content"));
                return;
            }
            // The array is turned back into a string for the Gson helper, and the TypeToken
            // supplies the element type.
            List<EventBean> events = JsonParseUtils.json2List(reply.getJSONArray("content").toString(),
                    new TypeToken<List<EventBean>>() { }.getType());
            WrapperBean banner = new WrapperBean(3);
            banner.setBannerList(events);
            engine.callback.onSucceed(banner);
        } catch (JSONException e) {
            // Any JSON error ends here with the parse error code, including a missing flag or a
            // content that is not an array.
            engine.callback.error(CommonInts.JSON_PARSE_ERROE);
        }
    }
}
