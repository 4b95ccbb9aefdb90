package cn.v6.sixrooms.v6library.request;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

import cn.v6.sixrooms.v6library.constants.UrlStrs;
import cn.v6.sixrooms.v6library.network.RequestCallBack;
import cn.v6.sixrooms.v6library.network.RequestHelper;
import cn.v6.sixrooms.v6library.network.SimpleCancleableImpl;
import cn.v6.sixrooms.v6library.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.v6library.utils.UrlUtils;
import cn.v6.sixrooms.v6library.ContextHolder;

/**
 * Asks whether the user follows an anchor; the callback gets true or false.
 */
public class IsFollowRequest {
    private static final String PADAPI = "coop-mobile-follow_is.php";
    private final SimpleCancleableImpl<Boolean> callBack;

    public IsFollowRequest(SimpleCancleableImpl<Boolean> callBack) {
        this.callBack = callBack;
    }

    /**
     * @param tuid    the anchor's uid
     * @param logiuid the user's uid
     */
    public void getIsFollowLiveNew(String tuid, String logiuid) {
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("tuid", tuid);
        requestParams.put("logiuid", logiuid);
        requestParams.put("encpass", SaveUserInfoUtils.getEncpass(ContextHolder.getContext()));
        RequestHelper.getInstance().sendRequestOnMain(new RequestCallBack() {
            @Override
            public void onSucceed(String jsonStr) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    String flag = jsonObject.getString("flag");
                    String content = jsonObject.getString("content");
                    if ("001".equals(flag)) {
                        callBack.onNext("1".equals(content));
                    } else {
                        callBack.onServerError(flag, content);
                    }
                } catch (JSONException e) {
                    callBack.onSystemError(e);
                }
            }

            @Override
            public void error(Throwable ex) {
                callBack.onSystemError(ex);
            }
        }, UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, PADAPI), requestParams);
    }
}
