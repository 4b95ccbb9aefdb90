/*
 * Sends a request to follow another user and reports the outcome to the callback given at
 * construction. addFollow gathers the target and caller ids with tracking values read from the
 * StatisticValue singleton, then sends them through RequestHelper to the follow-add script under
 * the index-info base URL. The JSON reply drives the callback: onNext(true) and a toast of the
 * server text when flag is "001", onServerError for any other flag, and onSystemError when parsing
 * or the transport fails.
 */
package cn.v6.sixrooms.v6library.request;

import android.text.TextUtils;

import cn.v6.sixrooms.v6library.constants.UrlStrs;
import cn.v6.sixrooms.v6library.network.RequestCallBack;
import cn.v6.sixrooms.v6library.network.RequestHelper;
import cn.v6.sixrooms.v6library.network.SimpleCancleableImpl;
import cn.v6.sixrooms.v6library.statistic.StatisticValue;
import cn.v6.sixrooms.v6library.utils.ToastUtils;
import cn.v6.sixrooms.v6library.utils.UrlUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AddFollowRequest {
    protected static final String TAG = AddFollowRequest.class.getSimpleName();
    private static final String PADAPI = "coop-mobile-follow_add.php";
    /**
     * Shared by every addFollow call on this instance; it must be non-null before a reply arrives,
     * since each handler calls it without a check.
     */
    private SimpleCancleableImpl<Boolean> callBack;

    public AddFollowRequest(SimpleCancleableImpl<Boolean> callBack) {
        this.callBack = callBack;
    }

    /**
     * 添加关注请求
     *
     * @param tuid     对方uid
     * @param logiuid  自己uid
     * @param encpass  encpass
     * @param erid     客官身份的房间号
     */
    public void addFollow(String tuid, String logiuid, String encpass, String erid) {
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("tuid", tuid);
        requestParams.put("logiuid", logiuid);
        requestParams.put("encpass", encpass);
        requestParams.put("from_module", StatisticValue.getInstance().getFromAttentionPageModule());
        // Concatenating with the empty string turns the watch id into text whatever its type.
        requestParams.put("watchid", "" + StatisticValue.getInstance().getWatchid());
        requestParams.put("page", StatisticValue.getInstance().getCurrentPage());
        requestParams.put("pageid", StatisticValue.getInstance().getAttentionPageId());
        // A null or empty erid leaves the key out entirely rather than sending an empty value.
        if (!TextUtils.isEmpty(erid)) {
            requestParams.put("erid", erid);
        }

        String targetUrl = UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, PADAPI);
        RequestHelper.getInstance().sendRequestOnMain(new RequestCallBack() {
            @Override
            public void onSucceed(String jsonStr) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    // getString throws JSONException when a key is missing, so a reply lacking
                    // flag or content goes to onSystemError, not onServerError.
                    String flag = jsonObject.getString("flag");
                    String content = jsonObject.getString("content");

                    if ("001".equals(flag)) {
                        ToastUtils.showToast(content);
                        callBack.onNext(true);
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
