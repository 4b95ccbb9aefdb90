/*
 * Builds the captcha check form and sends it through the shared network service. The anonymous
 * reply handler splits the outcome three ways: reply content, a server flag with its message, or a
 * numeric error code. Each outcome reaches the matching CallBack method. All eight fields are
 * always added, whichever captcha provider the caller used.
 */
package cn.v6.sixrooms.engine;

import org.json.JSONObject;

import cn.v6.sixrooms.NameValuePair;
import cn.v6.sixrooms.v6library.bean.BasicNameValuePair;
import cn.v6.sixrooms.v6library.constants.UrlStrs;
import cn.v6.sixrooms.v6library.net.NetworkServiceSingleton;
import cn.v6.sixrooms.v6library.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Posts a captcha result (geetest challenge/validate/seccode or shumei token/result) for an event
 * vote; the reply content is the message to show.
 */
public class VerifyEngine {

    public interface CallBack {
        void onVerified(String message);

        void handleErrorInfo(String flag, String message);

        void error(int code);
    }

    /**
     * May be null. Every reply path checks it first, so with a null callback the result is
     * dropped.
     */
    private final CallBack callBack;

    public VerifyEngine(CallBack callBack) {
        this.callBack = callBack;
    }

    public void postCaptcha(String challenge, String validate, String seccode, String smToken,
                            String smResult, String verify, String uid, String encpass) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("geetest_challenge", challenge));
        params.add(new BasicNameValuePair("geetest_validate", validate));
        params.add(new BasicNameValuePair("geetest_seccode", seccode));
        params.add(new BasicNameValuePair("sm_token", smToken));
        params.add(new BasicNameValuePair("sm_result", smResult));
        params.add(new BasicNameValuePair("verify", verify));
        params.add(new BasicNameValuePair("logiuid", uid));
        params.add(new BasicNameValuePair("encpass", encpass));
        // The endpoint is resolved through UrlUtils against the URL_INDEX_INFO base.
        String url = UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, "coop-mobile-verifyCaptcha.php");
        NetworkServiceSingleton.createInstance().sendAsyncRequest(new EngineReplyHandler() {
            @Override
            void onContent(JSONObject reply) {
                if (callBack != null) {
                    // Only the reply's content field is passed on. By optString, a missing field
                    // gives an empty string.
                    callBack.onVerified(reply.optString("content"));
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
