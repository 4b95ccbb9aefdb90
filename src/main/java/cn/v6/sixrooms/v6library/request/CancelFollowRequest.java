/*
 * Sends a request to unfollow a room and reports the outcome to the callback given at
 * construction. cancelFollow puts the room id and the caller's credentials in a map and sends it
 * to the follow-delete script under the index-info base URL. The JSON reply is parsed: flag "001"
 * calls onNext(true) and then toasts the server text, any other flag calls onServerError, and
 * parse or transport failures call onSystemError.
 */
package cn.v6.sixrooms.v6library.request;

import cn.v6.sixrooms.v6library.constants.UrlStrs;
import cn.v6.sixrooms.v6library.network.RequestCallBack;
import cn.v6.sixrooms.v6library.network.RequestHelper;
import cn.v6.sixrooms.v6library.network.SimpleCancleableImpl;
import cn.v6.sixrooms.v6library.utils.ToastUtils;
import cn.v6.sixrooms.v6library.utils.UrlUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CancelFollowRequest {
    protected static final String TAG = CancelFollowRequest.class.getSimpleName();
    private static final String PADAPI = "coop-mobile-follow_del.php";

    private SimpleCancleableImpl<Boolean> callBack;

    public CancelFollowRequest(SimpleCancleableImpl<Boolean> callBack) {
        this.callBack = callBack;
    }

    /**
     * 请求取消关注
     *
     * @param r        要取消的房间id
     * @param logiuid  自己的uid
     * @param encpass  encpass
     */
    public void cancelFollow(String r, String logiuid, String encpass) {
        String targetUrl = UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, PADAPI);
        HashMap<String, String> requestParams = new HashMap<>();
        // Unlike the follow request, no tracking values or optional room identity are added; the
        // map holds exactly these three keys.
        requestParams.put("r", r);
        requestParams.put("logiuid", logiuid);
        requestParams.put("encpass", encpass);

        RequestHelper.getInstance().sendRequestOnMain(new RequestCallBack() {
            @Override
            public void onSucceed(String jsonStr) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    // A missing flag or content key throws JSONException, which is reported
                    // through onSystemError.
                    String flag = jsonObject.getString("flag");
                    String content = jsonObject.getString("content");

                    if ("001".equals(flag)) {
                        callBack.onNext(true);
                        ToastUtils.showToast(content);
                    } else {
                        callBack.onServerError(flag, content);
                    }

                } catch (JSONException e) {
                    callBack.onSystemError(e);
                    e.printStackTrace();
                }
            }

            @Override
            public void error(Throwable ex) {
                callBack.onSystemError(ex);
            }
        }, targetUrl, requestParams);
    }
}
