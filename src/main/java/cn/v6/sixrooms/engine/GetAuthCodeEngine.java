/*
 * Both public methods build the same request. act and padapi go into the URL query through
 * UrlUtils.getUrl, while mobile, password and encpass go in the body. The reply is handled on the
 * main thread. Flag "001" passes the server's content text to getAuthCodeSucceed. Other flags go
 * to handleErrorInfo, and transport or parse failures go to error with CommonInts codes.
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
 * Asks the server to text a verification code (auth-getAuthCode.php, act = what it is for); the
 * callback hears the server's message.
 */
public class GetAuthCodeEngine {

    /**
     * Sent as a query parameter rather than through getPadapiUrl as most engines here do.
     */
    private static final String PADAPI = "auth-getAuthCode.php";

    public interface CallBack {
        void getAuthCodeSucceed(String msg);

        void handleErrorInfo(String code, String msg);

        void error(int code);
    }

    private final CallBack callBack;

    public GetAuthCodeEngine(CallBack callBack) {
        this.callBack = callBack;
    }

    /** A code texted to the user's bound phone (act "unbundle": to unbind it). */
    public void getVerifyCode(String encpass, String act) {
        // An empty mobile and no password are passed, so only encpass and act identify what the
        // code is for.
        getBundleVerifyCode("", null, encpass, act);
    }

    /** A code to bind the phone number; password is the user's, when binding needs it. */
    public void getBundleVerifyCode(String mobile, String password, String encpass, String act) {
        // The URL parameters and the body parameters are kept in separate lists because they
        // travel in different parts of the request.
        List<NameValuePair> urlParams = new ArrayList<NameValuePair>();
        urlParams.add(new BasicNameValuePair("act", act));
        urlParams.add(new BasicNameValuePair("padapi", PADAPI));
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("mobile", mobile));
        // A null password is sent as an empty string, so the body always carries all three fields.
        params.add(new BasicNameValuePair("password", password == null ? "" : password));
        params.add(new BasicNameValuePair("encpass", encpass));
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
                        // getString throws when content is absent, so such a reply reports
                        // JSON_PARSE_ERROE instead of success.
                        callBack.getAuthCodeSucceed(reply.getString("content"));
                    } else {
                        callBack.handleErrorInfo(flag, reply.optString("content"));
                    }
                } catch (JSONException e) {
                    callBack.error(CommonInts.JSON_PARSE_ERROE);
                }
            }
        }, UrlUtils.getUrl(UrlStrs.URL_INDEX_INFO, urlParams), params);
    }
}
