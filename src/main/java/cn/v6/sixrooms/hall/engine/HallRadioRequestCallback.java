/*
 * Main-looper handler for one radio request. channelId and url are fixed per request and tag the
 * parsed rooms and their statistic module. A "fail" result is logged with the url and reported as
 * a network error, and other flags go through postToUiThread. On success, the shared menu is
 * updated if present and then the rooms are parsed.
 */
package cn.v6.sixrooms.hall.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import cn.v6.sixrooms.bean.RadioMenuBean;
import cn.v6.sixrooms.hall.MenuHelper;
import cn.v6.sixrooms.v6library.constants.CommonInts;
import cn.v6.sixrooms.v6library.statistic.StatiscProxy;
import cn.v6.sixrooms.v6library.utils.JsonParseUtils;
import cn.v6.sixrooms.v6library.utils.LogUtils;

/**
 * Parses a radio list reply: its rooms, and the radio category tabs, which MenuHelper keeps.
 */
class HallRadioRequestCallback extends Handler {

    private final HallRadioEngine engine;
    private final String channelId;
    private final String url;

    HallRadioRequestCallback(HallRadioEngine engine, String channelId, String url) {
        // The main looper makes the callback run on the UI thread, whichever thread posts the
        // result.
        super(Looper.getMainLooper());
        this.engine = engine;
        this.channelId = channelId;
        this.url = url;
    }

    @Override
    public void handleMessage(Message msg) {
        String result = msg.getData().getString("result");
        if ("fail".equals(result)) {
            LogUtils.e(HallRadioEngine.TAG, "request failed: " + url);
            engine.callback.error(CommonInts.NET_CONNECT_ERROE);
            return;
        }
        try {
            JSONObject reply = new JSONObject(result);
            String flag = reply.getString("flag");
            if (!"001".equals(flag)) {
                HallRadioEngine.postToUiThread(engine, flag, reply.optString("content"));
                return;
            }
            JSONObject content = reply.getJSONObject("content");
            // The menu array is optional. Without it, MenuHelper keeps whatever tabs it held
            // before.
            if (content.has("menu")) {
                List<RadioMenuBean> menus = JsonParseUtils.json2List(content.getJSONArray("menu").toString(),
                        new TypeToken<List<RadioMenuBean>>() { }.getType());
                // Set before onSucceed, so the callback already sees the new tabs.
                MenuHelper.setRadioMenuBeans(menus);
            }
            // recid is an empty string when absent (optString). The statistic module is derived
            // from the request url.
            engine.callback.onSucceed(HallRadioEngine.parseLiveItems(content, channelId, content.optString("recid"),
                    StatiscProxy.getRadioModule(url)));
        } catch (JSONException | NumberFormatException e) {
            engine.callback.error(CommonInts.JSON_PARSE_ERROE);
        }
    }
}
