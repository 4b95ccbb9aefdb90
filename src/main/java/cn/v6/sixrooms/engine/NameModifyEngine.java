/*
 * Posts the new alias with the user's uid and encpass, then reports on the main thread. On flag
 * "001" the alias inside the reply's content object goes to modifySucceed. Other flags go to
 * handleErrorInfo with the content text. The "fail" marker and unparsable replies go to error with
 * CommonInts codes.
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
 * Renames the logged-in user (user-modifyAlias.php); the callback hears the name the server kept.
 */
public class NameModifyEngine {

    /**
     * Endpoint name passed to UrlUtils.getPadapiUrl to build the request URL.
     */
    private static final String PADAPI = "user-modifyAlias.php";

    public interface CallBack {
        void modifySucceed(String alias);

        void handleErrorInfo(String code, String msg);

        void error(int code);
    }

    private final CallBack callBack;

    public NameModifyEngine(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * All three values are sent as given, in the body, with no null or empty check here.
     */
    public void modifyNewName(String alias, String logiuid, String encpass) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("alias", alias));
        params.add(new BasicNameValuePair("logiuid", logiuid));
        params.add(new BasicNameValuePair("encpass", encpass));
        // A new main-looper handler is made per call, so each request reports on its own and
        // concurrent renames each get a callback.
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
                        // The alias is read back from the reply instead of echoing the argument,
                        // so the callback gets the name the server stored. A content without alias
                        // ends in error with JSON_PARSE_ERROE.
                        callBack.modifySucceed(reply.getJSONObject("content").getString("alias"));
                    } else {
                        callBack.handleErrorInfo(flag, reply.optString("content"));
                    }
                } catch (JSONException e) {
                    callBack.error(CommonInts.JSON_PARSE_ERROE);
                }
            }
        }, UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, PADAPI), params);
    }
}
