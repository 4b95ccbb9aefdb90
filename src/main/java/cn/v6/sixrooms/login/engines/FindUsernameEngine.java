/*
 * Asks the server for the usernames tied to a mobile number and reports the outcome through a
 * FindUsernameCallback. findUsername builds the code, mobile and av parameters and the endpoint
 * URL, then doFindUsername creates a Handler and gives it to the shared network singleton. The
 * response arrives as the "result" string in the message data. A "fail" result maps to error 1006.
 * Flag "001" with JSON-array content goes to findUsernameSucceed, other flags go to
 * handleErrorInfo, and parse failures or non-array content give error 1007.
 */
package cn.v6.sixrooms.login.engines;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.NameValuePair;
import cn.v6.sixrooms.login.interfaces.FindUsernameCallback;
import cn.v6.sixrooms.v6library.bean.BasicNameValuePair;
import cn.v6.sixrooms.v6library.constants.UrlStrs;
import cn.v6.sixrooms.v6library.net.NetworkServiceSingleton2;
import cn.v6.sixrooms.v6library.utils.JsonParseUtils;
import cn.v6.sixrooms.v6library.utils.LogUtils;
import cn.v6.sixrooms.v6library.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FindUsernameEngine {

    /**
     * Set once in the constructor and called for every response, with no null check, so it must be
     * non-null before a request completes.
     */
    FindUsernameCallback mUsernameCallback;

    static final String TAG = FindUsernameEngine.class.getSimpleName();
    // av
    private final String appVersion = "1.9";
    /**
     * Script name combined with URL_INDEX_INFO by UrlUtils.getPadapiUrl to form the request URL.
     */
    private static final String PADAPI = "auth-findUsername.php";


    public FindUsernameEngine(FindUsernameCallback usernameCallback) {
        mUsernameCallback = usernameCallback;
    }


    /**
     * The no-argument Handler binds to the calling thread's Looper, so this must run on a thread
     * that has one, such as the main thread.
     */
    @SuppressLint("HandlerLeak")
    private void doFindUsername(String url, List<NameValuePair> params) {
        // 向网路发起一个异步请求，采用多线程的方式，需要网络引擎单例的方式
        Handler getUsernameHandler = new Handler() {
            // 消息处理句柄，运行在UI线程。
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String result = msg.getData().getString("result");
                LogUtils.i(TAG, "FindUsernameEngine==" + result);
                // A literal "fail" result is reported as 1006 before any JSON parsing is
                // attempted.
                if ("fail".equals(result)) {
                    mUsernameCallback.error(1006);
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String flag = jsonObject.getString("flag");
                        // 001 表示成功
                        if ("001".equals(flag)) {
                            String content = jsonObject.getString("content");
                            // Only an array passes: content "[...]" reaches findUsernameSucceed as
                            // the raw string, while "{}" or plain text gives 1007.
                            if (JsonParseUtils.isJsonArray(content)) {
                                mUsernameCallback.findUsernameSucceed(content);
                            } else {
                                mUsernameCallback.error(1007);
                            }
                        } else {
                            // If "content" is absent, getString throws and the catch reports 1007
                            // instead of calling handleErrorInfo.
                            String content = jsonObject.getString("content");
                            mUsernameCallback.handleErrorInfo(flag, content);
                        }
                    } catch (JSONException e) {
                        mUsernameCallback.error(1007);
                    }
                }
            }
        };
        // 网络引擎向网络发起真正请求，此时是单例状态，网络请求的口子
        NetworkServiceSingleton2 engine = NetworkServiceSingleton2.createInstance();
        // 发送请求
        engine.sendAsyncRequest(getUsernameHandler, url, params);


    }


    /**
     * Parameters go in the order code, mobile, av, with av always the fixed appVersion "1.9".
     */
    public void findUsername(String code, String mobile) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        NameValuePair codeName = new BasicNameValuePair("code", code);
        NameValuePair mobileValue = new BasicNameValuePair("mobile", mobile);
        NameValuePair avName = new BasicNameValuePair("av", appVersion);
        params.add(codeName);
        params.add(mobileValue);
        params.add(avName);
        String url = UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, PADAPI);
        doFindUsername(url, params);
    }

}
