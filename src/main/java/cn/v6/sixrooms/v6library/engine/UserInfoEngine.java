/*
 * Sends the padapi parameters through a Retrofit client that converts replies to strings. The
 * subscription runs on the io scheduler and the reply is handled on the main thread. handleReply
 * checks the flag: "001" maps the content object into a UserBean, and other flags reach
 * handleErrorInfo. A malformed reply or a failed request becomes one of the two local error codes.
 */
package cn.v6.sixrooms.v6library.engine;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import cn.v6.sixrooms.v6library.bean.UserBean;
import cn.v6.sixrooms.v6library.constants.CommonInts;
import cn.v6.sixrooms.v6library.constants.UrlStrs;
import cn.v6.sixrooms.v6library.network.RetrofitUtils;
import cn.v6.sixrooms.v6library.network.RxSchedulersUtil;
import cn.v6.sixrooms.v6library.request.api.UserInfoApi;
import cn.v6.sixrooms.v6library.utils.JsonParseUtils;

/**
 * Fetches a user's info (api-getUserInfo.php): the logged-in user's own when uid is empty.
 */
public class UserInfoEngine {

    public interface CallBack {
        void handleInfo(UserBean userBean);

        void handleErrorInfo(String code, String msg);

        void error(int status);
    }

    /**
     * Must not be null; the success, server-error and failure paths all call it unchecked.
     */
    private final CallBack mCallBack;

    public UserInfoEngine(CallBack callBack) {
        mCallBack = callBack;
    }

    public void getUserInfo(String encpass, String uid) {
        Map<String, String> params = new HashMap<>();
        params.put("padapi", "api-getUserInfo.php");
        params.put("encpass", encpass);
        params.put("uid", uid);
        RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.STRING, UrlStrs.URL_MOBILE)
                .create(UserInfoApi.class)
                .getUserInfo(params)
                .compose(RxSchedulersUtil.<String>rxSchedulerToMain())
                .subscribe(this::handleReply, e -> mCallBack.error(CommonInts.NET_CONNECT_ERROE));
    }

    private void handleReply(String reply) {
        try {
            JSONObject json = new JSONObject(reply);
            String flag = json.getString("flag");
            if ("001".equals(flag)) {
                // content must be a JSON object; under flag "001" a string content throws
                // JSONException and is reported as the parse error.
                mCallBack.handleInfo(JsonParseUtils.json2Obj(json.getJSONObject("content").toString(), UserBean.class));
            } else {
                mCallBack.handleErrorInfo(flag, json.optString("content"));
            }
        } catch (JSONException e) {
            mCallBack.error(CommonInts.JSON_PARSE_ERROE);
        }
    }
}
