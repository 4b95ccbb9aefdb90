/*
 * Requests captcha parameters for the logged-in user and passes them to a CallBack. Parsing and
 * error routing are left to EngineReplyHandler, which calls onContent only for flag "001", so this
 * class only reads gt and challenge.
 */
package cn.v6.sixrooms.engine;

import org.json.JSONException;
import org.json.JSONObject;

import cn.v6.sixrooms.NameValuePair;
import cn.v6.sixrooms.v6library.bean.BasicNameValuePair;
import cn.v6.sixrooms.v6library.constants.UrlStrs;
import cn.v6.sixrooms.v6library.net.NetworkServiceSingleton;
import cn.v6.sixrooms.v6library.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts a geetest captcha for an event vote: the server gives the gt id and a challenge
 * (content {"gt":..,"challenge":..}).
 */
public class CaptchaEngine {

    public interface CallBack {
        void onCaptcha(String gt, String challenge);

        void handleErrorInfo(String flag, String message);

        void error(int code);
    }

    private final CallBack callBack;

    public CaptchaEngine(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * uid goes out as logiuid together with encpass; the request runs asynchronously and
     * initCaptcha returns at once.
     */
    public void initCaptcha(String uid, String encpass) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("logiuid", uid));
        params.add(new BasicNameValuePair("encpass", encpass));
        String url = UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, "coop-mobile-initCaptcha.php");
        NetworkServiceSingleton.createInstance().sendAsyncRequest(new EngineReplyHandler() {
            @Override
            void onContent(JSONObject reply) throws JSONException {
                // getJSONObject throws if content is missing or not an object; the JSONException
                // leaves onContent and is caught in EngineReplyHandler, which reports
                // JSON_PARSE_ERROE.
                JSONObject content = reply.getJSONObject("content");
                // Every hook checks callBack for null, so an engine built with null simply drops
                // its results.
                if (callBack != null) {
                    // optString returns an empty string for a missing gt or challenge, so
                    // onCaptcha may receive empty values but never null.
                    callBack.onCaptcha(content.optString("gt"), content.optString("challenge"));
                }
            }

            @Override
            void onErrorInfo(String flag, String message) {
                if (callBack != null) {
                    callBack.handleErrorInfo(flag, message);
                }
            }

            @Override
            void onError(int code) {
                if (callBack != null) {
                    callBack.error(code);
                }
            }
        }, url, params);
    }
}
