/*
 * Runs on the main looper and reads the raw reply from the message under "result"; "fail" means
 * the request itself failed. On flag "001" it first stores the hot tags and the per-type room
 * counts in MenuHelper, then hands the parsed rows to the engine's callback. Code reached from
 * that success callback therefore already sees the new MenuHelper values. Other flags go to
 * HostsEngine.postToUiThread with the reply's content text.
 */
package cn.v6.sixrooms.hall.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import cn.v6.sixrooms.hall.MenuHelper;
import cn.v6.sixrooms.v6library.bean.HallListCountBean;
import cn.v6.sixrooms.v6library.bean.HotTag;
import cn.v6.sixrooms.v6library.constants.CommonInts;
import cn.v6.sixrooms.v6library.statistic.StatisticValue;
import cn.v6.sixrooms.v6library.utils.JsonParseUtils;

/**
 * Parses a live list reply: its rooms in rows of two, and the hall's hot tags and room counts per
 * type, which MenuHelper keeps.
 */
class HostsRequestCallback extends Handler {

    private final HostsEngine engine;
    private final String channelId;

    HostsRequestCallback(HostsEngine engine, String channelId) {
        super(Looper.getMainLooper());
        this.engine = engine;
        this.channelId = channelId;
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
            // Any flag but "001" stops here, before content is touched, so a failure reply needs
            // no content object.
            if (!"001".equals(flag)) {
                HostsEngine.postToUiThread(engine, flag, reply.optString("content"));
                return;
            }
            JSONObject content = reply.getJSONObject("content");
            // Both hall-wide parts are optional; when one is absent its setter is not called and
            // MenuHelper keeps what it held.
            if (content.has("hotTag")) {
                List<HotTag> tags = JsonParseUtils.json2List(content.getJSONArray("hotTag").toString(),
                        new TypeToken<List<HotTag>>() { }.getType());
                MenuHelper.setHotTagInfo(tags);
            }
            if (content.has("roomListCount")) {
                MenuHelper.setHallListCountBean(JsonParseUtils.json2Obj(
                        content.getJSONObject("roomListCount").toString(), HallListCountBean.class));
            }
            // recid falls back to "" when missing. The channel id is used twice: for parsing, and
            // to look up the home module in StatisticValue.
            engine.callback.onSucceed(HostsEngine.parseWrapperBeans(content, channelId, content.optString("recid"),
                    StatisticValue.getInstance().getHomeModule(channelId)));
        } catch (JSONException | NumberFormatException e) {
            // A NumberFormatException thrown while parsing is reported with the same code as
            // malformed JSON.
            engine.callback.error(CommonInts.JSON_PARSE_ERROE);
        }
    }
}
