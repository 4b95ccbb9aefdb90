/*
 * Requests a password-recovery verification code and reports the outcome through a
 * GetVerifyCodeCallback. getFindPswVerifyCode puts act=rpw, the username and the padapi script
 * name into the URL query, and passes the mobile value as the separate parameter list. doFindPsw
 * then registers a Handler with the network singleton. On the response, "fail" gives error 1006.
 * Flag "001" with an object content holding uid and msg is turned into a map for
 * getVerifyCodeSuccess. Other flags go to handleErrorInfo with the raw content. Any JSON problem
 * gives 1007.
 */
package cn.v6.sixrooms.login.engines;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.NameValuePair;
import cn.v6.sixrooms.login.interfaces.GetVerifyCodeCallback;
import cn.v6.sixrooms.v6library.bean.BasicNameValuePair;
import cn.v6.sixrooms.v6library.constants.UrlStrs;
import cn.v6.sixrooms.v6library.net.NetworkServiceSingleton2;
import cn.v6.sixrooms.v6library.utils.LogUtils;
import cn.v6.sixrooms.v6library.utils.UrlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPasswordVerificationEngine {

    GetVerifyCodeCallback mGetVerifyCodeCallback;

    static final String TAG = GetPasswordVerificationEngine.class.getSimpleName();
    private static final String PADAPI = "auth-getAuthCode.php";
    /**
     * Action value sent to the shared auth-getAuthCode.php script; the username engine uses
     * "finduname" with the same script.
     */
    private static final String RPW_ACT = "rpw";

    public GetPasswordVerificationEngine(GetVerifyCodeCallback findPswCallback) {
        mGetVerifyCodeCallback = findPswCallback;
    }


    /**
     * The Handler binds to the current thread's Looper, so getFindPswVerifyCode must be called
     * from a thread that has one.
     */
    @SuppressLint("HandlerLeak")
    private void doFindPsw(String url, List<NameValuePair> params) {
        // 向网路发起一个异步请求，采用多线程的方式，需要网络引擎单例的方式
        Handler getVerifyHandler = new Handler() {
            // 消息处理句柄，运行在UI线程。
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String result = msg.getData().getString("result");
                LogUtils.i(TAG, "result_verifyCode==" + result);
                if ("fail".equals(result)) {
                    mGetVerifyCodeCallback.error(1006);
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String flag = jsonObject.getString("flag");
                        // Content is read before the flag is checked, so a response missing
                        // "content" yields 1007 even when the flag is an error flag.
                        String content = jsonObject.getString("content");
                        if ("001".equals(flag)) {
                            // On success, content must itself be JSON object text with both keys,
                            // for example {"uid":"5","msg":"sent"} becomes the map uid=5,
                            // msg=sent; a missing key throws and gives 1007.
                            JSONObject contentJo = new JSONObject(content);
                            String uid = contentJo.getString("uid");
                            String message = contentJo.getString("msg");

                            Map<String, String> map = new HashMap<String, String>();
                            map.put("uid", uid);
                            map.put("msg", message);
                            mGetVerifyCodeCallback.getVerifyCodeSuccess(map);
                        } else {
                            mGetVerifyCodeCallback.handleErrorInfo(flag, content);
                        }
                    } catch (JSONException e) {
                       mGetVerifyCodeCallback.error(1007);
                    }
                }
            }
        };
        // 网络引擎向网络发起真正请求，此时是单例状态，网络请求的口子
        NetworkServiceSingleton2 engine = NetworkServiceSingleton2.createInstance();
        // 发送请求
        engine.sendAsyncRequest(getVerifyHandler, url, params);
    }


    /**
     * 获取找回密码的验证码
     *
     * @param area     手机号
     * @param userName 用户名
     */
    public void getFindPswVerifyCode(String area, String userName) {
        // These three pairs go into the URL query string, not the request parameter list.
        ArrayList<NameValuePair> paramsPsw = new ArrayList<NameValuePair>();
        paramsPsw.add(new BasicNameValuePair("act", RPW_ACT));
        paramsPsw.add(new BasicNameValuePair("uname", userName));
        paramsPsw.add(new BasicNameValuePair("padapi", PADAPI));
        // Every "|" in the built URL, including any inside userName, is rewritten to its
        // percent-encoded form %7C.
        String url = UrlUtils.getUrl(UrlStrs.URL_INDEX_INFO, paramsPsw).replace("|", "%7C");

        // Despite its name, area is sent as the "mobile" parameter, matching the Javadoc's
        // description of it as the phone number.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        NameValuePair mobile = new BasicNameValuePair("mobile", area);
        params.add(mobile);
        doFindPsw(url, params);

    }

}
