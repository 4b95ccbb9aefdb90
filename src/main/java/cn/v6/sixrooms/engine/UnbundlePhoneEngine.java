/*
 * Sends the texted code with the user's encpass and uid and reports on the main thread. The code
 * is expected to come from GetAuthCodeEngine.getVerifyCode with act "unbundle". Flag "001" calls
 * unbundleSucceed without reading content. Other flags pass their content text to handleErrorInfo.
 * Transport and parse failures go to error with CommonInts codes.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import cn.v6.sixrooms.NameValuePair;
import cn.v6.sixrooms.v6library.bean.BasicNameValuePair;
import cn.v6.sixrooms.v6library.constants.CommonInts;
import cn.v6.sixrooms.v6library.constants.UrlStrs;
import cn.v6.sixrooms.v6library.net.NetworkServiceSingleton;
import cn.v6.sixrooms.v6library.utils.UrlUtils;

/**
 * Unbinds the user's phone with the code texted to it (auth-unbundleMobile.php).
 */
public class UnbundlePhoneEngine {

    /**
     * Endpoint name handed to UrlUtils.getPadapiUrl.
     */
    private static final String PADAPI = "auth-unbundleMobile.php";

    public interface CallBack {
        void unbundleSucceed();

        void handleErrorInfo(String code, String msg);

        void error(int code);
    }

    private final CallBack callBack;

    public UnbundlePhoneEngine(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * code, encpass and logiuid go in the body as given. Checking the code is left to the server's
     * reply.
     */
    public void unbundlePhone(String code, String encpass, String logiuid) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("code", code));
        params.add(new BasicNameValuePair("encpass", encpass));
        params.add(new BasicNameValuePair("logiuid", logiuid));
        // A new main-looper handler per call, so every request gets its own single callback.
        NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                String result = msg.getData().getString("result");
                if ("fail".equals(result)) {
                    callBack.error(CommonInts.NET_CONNECT_ERROE);
                    return;
                }
                try {
                    JSONObject reply = new JSONObject(result);
                    String flag = reply.getString("flag");
                    if ("001".equals(flag)) {
                        callBack.unbundleSucceed();
                    } else {
                        // optString gives an empty message when content is missing, and
                        // handleErrorInfo is still called.
                        callBack.handleErrorInfo(flag, reply.optString("content"));
                    }
                } catch (JSONException e) {
                    // Also reached when the reply has no flag, because getString throws on a
                    // missing key.
                    callBack.error(CommonInts.JSON_PARSE_ERROE);
                }
            }
        }, UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, PADAPI), params);
    }
}
