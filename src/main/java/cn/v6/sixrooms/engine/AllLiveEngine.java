/*
 * Fetches one page of live-room data and turns it into two-per-row list items plus per-category
 * counts. getLiveInfoByPage adds the login and recommendation parameters and sends an async
 * request whose LiveInfoResponseCallback carries this engine, the page id, the type and the
 * caller's callback. handleResult then either starts a parse thread or posts a failure runnable on
 * the engine's handler. The static helpers parseLiveItems and buildLiveItem build rows, and
 * parseTypeCounts writes the shared typeCounts map on the engine instance.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import cn.v6.sixrooms.NameValuePair;
import cn.v6.sixrooms.utils.HallInfoUtils;
import cn.v6.sixrooms.v6library.bean.BasicNameValuePair;
import cn.v6.sixrooms.v6library.bean.LiveItemBean;
import cn.v6.sixrooms.v6library.bean.WrapperBean;
import cn.v6.sixrooms.v6library.constants.UrlStrs;
import cn.v6.sixrooms.v6library.net.NetworkServiceSingleton;
import cn.v6.sixrooms.v6library.statistic.StatisticValue;
import cn.v6.sixrooms.v6library.utils.JsonParseUtils;
import cn.v6.sixrooms.v6library.utils.LogUtils;
import cn.v6.sixrooms.v6library.utils.UrlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllLiveEngine {

    protected static final String TAG = AllLiveEngine.class.getSimpleName();
    /**
     * A no-argument Handler binds to the Looper of the constructing thread, so the engine must be
     * created on a thread that has one, and failure callbacks run on that thread.
     */
    Handler handler = new Handler();
    HashMap<String, List<WrapperBean>> allDatas = new HashMap<String, List<WrapperBean>>();
    /**
     * Filled only by parseTypeCounts: category code to count, kept as the string the server sent.
     */
    HashMap<String, String> typeCounts = new HashMap<String, String>();

    public HashMap<String, String> getTypeCounts() {
        return typeCounts;
    }

    /**
     * Each call builds a fresh engine, so its maps and handler are not shared between callers.
     */
    public static AllLiveEngine getInstance() {
        return new AllLiveEngine();
    }

    public HashMap<String, List<WrapperBean>> getAllDatas() {
        return allDatas;
    }

    /**
     * 通过页码(pageId)获取直播数据
     *
     * @param logiuid  当前用户UID
     * @param encpass  当前用户Encpass
     * @param isMobile 是否是手机直播
     * @param module   模块
     * @param pageId   页码ID
     * @param callBack OnLiveInfoCallBack
     */
    public void getLiveInfoByPage(String logiuid, String encpass, boolean isMobile, String module, String pageId, OnLiveInfoCallBack callBack) {
        // An empty type makes parseLiveItems read the "roomList" array.
        getLiveInfoByPage(logiuid, encpass, isMobile, module, pageId, "", "", callBack);
    }


    public void getLiveInfoByPage(String logiuid, String encpass, boolean isMobile, String module, String pageId, String type, final String curUlevel, final OnLiveInfoCallBack callBack) {
        // Fails fast, before any request is built, because the result can only be delivered
        // through the callback.
        if (callBack == null) {
            throw new IllegalArgumentException("未设置回掉接口");
        }
        // Credentials go in the parameter list handed to the network call, apart from the URL
        // query built from dynamicParams.
        List<NameValuePair> requestParams = new ArrayList<>();
        NameValuePair loginuidNVP = new BasicNameValuePair("logiuid", logiuid);
        NameValuePair encpassNVP = new BasicNameValuePair("encpass", encpass);
        requestParams.add(loginuidNVP);
        requestParams.add(encpassNVP);

        // URL动态参数
        List<NameValuePair> dynamicParams = new ArrayList<>();
        NameValuePair padapi = new BasicNameValuePair("padapi", "coop-mobile-channel-getfollowlist.php");
        NameValuePair av = new BasicNameValuePair("av", "1.0");
        dynamicParams.add(padapi);
        dynamicParams.add(av);
        String realModule;
        // The "roomList" default is used only for the statistics lookup; the possibly empty module
        // itself is what goes to sendAsyncRequest.
        if ("".equals(module)) {
            realModule = "roomList";
        } else {
            realModule = module;
        }
        String homeModule = StatisticValue.getInstance().getHomeModule(realModule);
        // recid is sent only when the statistics store holds a non-empty value for this module and
        // page pair.
        if (!TextUtils.isEmpty(StatisticValue.getInstance().getLiveTypeRecid(homeModule, String.valueOf(pageId)))) {
            requestParams.add(new BasicNameValuePair("recid",
                    StatisticValue.getInstance().getLiveTypeRecid(homeModule, String.valueOf(pageId))));
            LogUtils.e(TAG, "getLiveInfoByPage ----  module -> " + homeModule + "  page  -> " + pageId + "  recid -> "
                    + StatisticValue.getInstance().getLiveTypeRecid(realModule, String.valueOf(pageId)));
        }
        // The padapi value picks the server endpoint behind the shared URL_INDEX_INFO base.
        String url = UrlUtils.getUrl(UrlStrs.URL_INDEX_INFO, dynamicParams);
        Log.e("AttentionPresenter", "开始请求数据 url = " + url);
        NetworkServiceSingleton.createInstance().sendAsyncRequest(
                new LiveInfoResponseCallback(this, pageId, callBack, type), url, requestParams, module);
    }

    static LiveItemBean buildLiveItem(JSONObject jsonObject, String type, String recid, String module) {
        // A null entry yields a null item rather than throwing, so a row can hold a null side.
        if (jsonObject == null) {
            return null;
        } else {
            LiveItemBean liveItem = JsonParseUtils.json2Obj(jsonObject.toString(),
                    LiveItemBean.class);
            // Every item from one response gets the same type, recid and module, and its title and
            // type id are derived from type.
            liveItem.setType(type);
            liveItem.setTitle(HallInfoUtils.parseTypeToTitle(type));
            liveItem.setTypeId(HallInfoUtils.parseTypeId(type));
            liveItem.setRecid(recid);
            liveItem.setModule(module);
            return liveItem;
        }
    }

    // 请求返回后：成功则在子线程中解析，失败则在主线程回调
    static void handleResult(AllLiveEngine engine, String pageId, OnLiveInfoCallBack callBack, String content, String module, String type) {
        Log.e("AttentionPresenter", "开始处理数据");
        // The literal content "fail" marks a failed request; any other content, even empty, goes
        // to parsing on a new thread.
        if (!"fail".equals(content)) {
            LiveInfoParseRunnable parseRunnable = new LiveInfoParseRunnable(engine, content, module, pageId, callBack, type);
            new Thread(parseRunnable).start();
            return;
        }
        // With a null callback a failed request is dropped silently.
        if (callBack != null) {
            Log.e("AttentionPresenter", "处理数据出错 网络异常");
            engine.handler.post(new LiveInfoFailedRunnable(engine, callBack));
        }
    }

    // 每两个直播项组成一行
    static ArrayList<WrapperBean> parseLiveItems(JSONObject object, String type, String recid, String module) throws JSONException,
            NumberFormatException {
        ArrayList<WrapperBean> wrapperBeans = new ArrayList<>();
        String key;
        // The array key is the type itself, or "roomList" when type is empty.
        if ("".equals(type)) {
            key = "roomList";
        } else {
            key = type;
        }
        if (object.has(key)) {
            // Reading the value as a string first lets an empty or JSON-null entry become an empty
            // array instead of making getJSONArray throw.
            String value = object.getString(key);
            JSONArray jsonArray;
            if (!TextUtils.isEmpty(value) && !"null".equals(value)) {
                jsonArray = object.getJSONArray(key);
            } else {
                jsonArray = new JSONArray();
            }
            int length = jsonArray.length();
            // Steps by two to pair items: five entries give rows at i = 0, 2, 4, and the last row
            // has only a left item.
            for (int i = 0; i < length; i += 2) {
                WrapperBean wrapperBean = new WrapperBean();
                // Every row gets view type 10 whatever its content.
                wrapperBean.setType(10);
                wrapperBean.setLeftLiveItem(buildLiveItem(jsonArray.getJSONObject(i), type, recid, module));
                int rightIndex = i + 1;
                if (rightIndex < length) {
                    wrapperBean.setRightLiveItem(buildLiveItem(jsonArray.getJSONObject(rightIndex), type, recid, module));
                }
                wrapperBeans.add(wrapperBean);
            }
        }
        return wrapperBeans;
    }

    static void parseTypeCounts(AllLiveEngine engine, JSONObject object) throws JSONException {
        Log.e("AttentionPresenter", "处理直播类型的信息.... ");
        // Without a roomListCount object the map is left as it was.
        if (object.has("roomListCount")) {
            JSONObject countObject = object.getJSONObject("roomListCount");
            // All fifteen keys, allCount included, must exist or getString throws; every read
            // happens before the first put, so a missing key leaves typeCounts unchanged.
            String u0 = countObject.getString("u0");
            String r5 = countObject.getString("r5");
            countObject.getString("allCount");
            String u2 = countObject.getString("u2");
            String r10 = countObject.getString("r10");
            String r4 = countObject.getString("r4");
            String r1 = countObject.getString("r1");
            String u3 = countObject.getString("u3");
            String u1 = countObject.getString("u1");
            String r2 = countObject.getString("r2");
            String mlive = countObject.getString("mlive");
            String male = countObject.getString("male");
            String lianmai = countObject.getString("lianmai");
            String newCount = countObject.getString("new");
            String u7 = countObject.getString("u7");
            engine.typeCounts.put("u0", u0);
            engine.typeCounts.put("r5", r5);
            engine.typeCounts.put("u2", u2);
            engine.typeCounts.put("r10", r10);
            engine.typeCounts.put("r4", r4);
            engine.typeCounts.put("r1", r1);
            engine.typeCounts.put("u3", u3);
            engine.typeCounts.put("u1", u1);
            engine.typeCounts.put("r2", r2);
            // followList is always set to "0" and never comes from the response.
            engine.typeCounts.put("followList", "0");
            engine.typeCounts.put("mlive", mlive);
            engine.typeCounts.put("male", male);
            engine.typeCounts.put("lianmai", lianmai);
            engine.typeCounts.put("new", newCount);
            engine.typeCounts.put("u7", u7);
        }
    }

    public interface OnLiveInfoCallBack {
        void success(List<WrapperBean> removedbeans, List<WrapperBean> sevenbeans, String module, String pageId);

        void failed(int errorCode);

        void setViewAtLast();

        void setViewAtLast(boolean loadMore);

        void handlerResultInfo(String result, String message);
    }

}
