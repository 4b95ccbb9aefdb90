/*
 * Fetches one event's status for a room and user and hands a CommonEventStatusBean to the
 * CallBack. Reply routing follows EngineReplyHandler, and this class only turns the content into
 * the bean.
 */
package cn.v6.sixrooms.engine;

import org.json.JSONObject;

import cn.v6.sixrooms.NameValuePair;
import cn.v6.sixrooms.bean.CommonEventStatusBean;
import cn.v6.sixrooms.v6library.bean.BasicNameValuePair;
import cn.v6.sixrooms.v6library.constants.UrlStrs;
import cn.v6.sixrooms.v6library.net.NetworkServiceSingleton;
import cn.v6.sixrooms.v6library.utils.JsonParseUtils;
import cn.v6.sixrooms.v6library.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for an event's status in a room (the vote message the event dialog shows); the reply
 * content is a CommonEventStatusBean.
 */
public class CommonEventStatusEngine {

    public interface CallBack {
        void onEventStatus(CommonEventStatusBean bean);

        void handleErrorInfo(String flag, String message);

        void error(int code);
    }

    private final CallBack callBack;

    public CommonEventStatusEngine(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Sends rid, eid, logiuid and encpass in that order, with roomId becoming rid and uid becoming
     * logiuid; the reply arrives later on the main thread.
     */
    public void getCommonEventStatus(String roomId, String eid, String uid, String encpass) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("rid", roomId));
        params.add(new BasicNameValuePair("eid", eid));
        params.add(new BasicNameValuePair("logiuid", uid));
        params.add(new BasicNameValuePair("encpass", encpass));
        String url = UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO, "coop-mobile-getEventStatus.php");
        NetworkServiceSingleton.createInstance().sendAsyncRequest(new EngineReplyHandler() {
            @Override
            void onContent(JSONObject reply) {
                // Unlike CaptchaEngine, onContent here declares no JSONException: optJSONObject
                // returns null for a missing or non-object content instead of throwing.
                JSONObject content = reply.optJSONObject("content");
                // A missing content gives an empty bean, so onEventStatus gets a bean rather than
                // null in that case; a present content is turned back into text with toString and
                // parsed by json2Obj.
                CommonEventStatusBean bean = content == null ? new CommonEventStatusBean()
                        : JsonParseUtils.json2Obj(content.toString(), CommonEventStatusBean.class);
                // As in the other hooks, a null callBack drops the result without error.
                if (callBack != null) {
                    callBack.onEventStatus(bean);
                }
            }

            @Override
            void onErrorInfo(String flag, String message) {
                if (callBack != null) {
                    callBack.handleErrorInfo(flag, message);
                }
            }

            @Override
            void onError(int code) {
                if (callBack != null) {
                    callBack.error(code);
                }
            }
        }, url, params);
    }
}
