/*
 * Posts the reset request and reports through the shared EngineCallBack on the main thread. Every
 * failure, whether transport, parse or server flag, reaches error as an EventInfo that carries
 * only a message.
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
import cn.v6.sixrooms.v6library.bean.EventInfo;
import cn.v6.sixrooms.v6library.constants.CommonInts;
import cn.v6.sixrooms.v6library.constants.UrlStrs;
import cn.v6.sixrooms.v6library.engine.EngineCallBack;
import cn.v6.sixrooms.v6library.net.NetworkServiceSingleton;
import cn.v6.sixrooms.v6library.utils.HandleErrorUtils;
import cn.v6.sixrooms.v6library.utils.UrlUtils;

/**
 * Sets a new password for a user who proved the bound phone with a texted code
 * (auth-resetPwd.php); the server checks the code and that both passwords match.
 */
public class ResetPwdEngine {

    private static final String PADAPI = "auth-resetPwd.php";

    /**
     * Typed Object because the success value is the raw content value, whatever JSON type the
     * server sent.
     */
    private final EngineCallBack<Object> callBack;

    public ResetPwdEngine(EngineCallBack<Object> callBack) {
        this.callBack = callBack;
    }

    /**
     * All six values go in the body as given. Matching password and confirmPassword is left to the
     * server.
     */
    public void resetPwd(String username, String mobile, String code, String uid, String password, String confirmPassword) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("username", username));
        params.add(new BasicNameValuePair("mobile", mobile));
        params.add(new BasicNameValuePair("code", code));
        params.add(new BasicNameValuePair("uid", uid));
        params.add(new BasicNameValuePair("passwd", password));
        params.add(new BasicNameValuePair("passwd2", confirmPassword));
        NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                String result = msg.getData().getString("result");
                if ("fail".equals(result)) {
                    // The numeric code is turned into display text here, so the callback receives
                    // only a message.
                    callBack.error(new EventInfo(HandleErrorUtils.getErrorMessage(CommonInts.NET_CONNECT_ERROE)));
                    return;
                }
                try {
                    JSONObject reply = new JSONObject(result);
                    if ("001".equals(reply.getString("flag"))) {
                        // opt returns content as it is, which may be a String, a JSONObject or
                        // null if absent. Success is reported even without content.
                        callBack.loadData(reply.opt("content"));
                    } else {
                        // The server's flag is dropped; only the content text reaches error, so
                        // callers cannot tell one server error from another.
                        callBack.error(new EventInfo(reply.optString("content")));
                    }
                } catch (JSONException e) {
                    callBack.error(new EventInfo(HandleErrorUtils.getErrorMessage(CommonInts.JSON_PARSE_ERROE)));
                }
            }
        }, UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, PADAPI), params);
    }
}
