/*
 * Sends encpass and logiuid to the padapi URL built from the index endpoint and the bundle script,
 * then parses the JSON reply itself. Flag "001" gives the bound state, worked out from the mobile
 * string. Any other flag goes to handleErrorInfo with the content text. A malformed reply ends in
 * error(JSON_PARSE_ERROE), and a failed request in error(NET_CONNECT_ERROE).
 */
package cn.v6.sixrooms.v6library.engine;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import cn.v6.sixrooms.v6library.constants.CommonInts;
import cn.v6.sixrooms.v6library.constants.UrlStrs;
import cn.v6.sixrooms.v6library.network.RequestCallBack;
import cn.v6.sixrooms.v6library.network.RequestHelper;
import cn.v6.sixrooms.v6library.utils.UrlUtils;

/**
 * Asks whether the user has bound a phone (auth-getBundleInfo.php): the callback hears the bound
 * number ("" when none) and whether binding needs the user's password ("1").
 */
public class BundleInfoEngine {

    private static final String PADAPI = "auth-getBundleInfo.php";

    public interface CallBack {
        void bundleInfo(boolean isBound, String mobile, String isNeedPassword);

        void handleErrorInfo(String code, String msg);

        void error(int code);
    }

    /**
     * Must not be null: every reply path calls it without a check.
     */
    private final CallBack callBack;

    public BundleInfoEngine(CallBack callBack) {
        this.callBack = callBack;
    }

    public void getBundleInfo(String encpass, String logiuid) {
        Map<String, String> params = new HashMap<>();
        params.put("encpass", encpass);
        params.put("logiuid", logiuid);
        RequestHelper.getInstance().sendRequestOnMain(new RequestCallBack() {
            @Override
            public void onSucceed(String result) {
                try {
                    JSONObject reply = new JSONObject(result);
                    String flag = reply.getString("flag");
                    if ("001".equals(flag)) {
                        JSONObject content = reply.getJSONObject("content");
                        String mobile = content.getString("mobile");
                        // An empty mobile means unbound: "mobile":"" gives isBound false and
                        // mobile "", while any non-empty number gives true. A missing mobile or
                        // isNeedPassword key throws JSONException and ends in the parse error
                        // instead.
                        callBack.bundleInfo(!mobile.isEmpty(), mobile, content.getString("isNeedPassword"));
                    } else {
                        // optString yields "" when content is absent, so a bare error flag still
                        // reaches handleErrorInfo.
                        callBack.handleErrorInfo(flag, reply.optString("content"));
                    }
                } catch (JSONException e) {
                    callBack.error(CommonInts.JSON_PARSE_ERROE);
                }
            }

            @Override
            public void error(Throwable e) {
                callBack.error(CommonInts.NET_CONNECT_ERROE);
            }
        }, UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, PADAPI), params);
    }
}
