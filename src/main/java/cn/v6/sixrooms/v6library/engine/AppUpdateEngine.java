/*
 * Sends one GET to the shared index endpoint, with padapi naming the update script plus op and
 * type. An inner callback relays the outcome unchanged. When no callback was given, both outcomes
 * are dropped, so a null callback makes the request fire-and-forget.
 */
package cn.v6.sixrooms.v6library.engine;

import java.util.HashMap;
import java.util.Map;

import cn.v6.sixrooms.v6library.constants.UrlStrs;
import cn.v6.sixrooms.v6library.network.RequestCallBack;
import cn.v6.sixrooms.v6library.network.RequestHelper;

/**
 * Asks the server after a login whether the module has an update and new data dictionaries
 * (op says which); the reply goes to the callback when one is given.
 */
public class AppUpdateEngine {

    /**
     * May be null; both relay methods check it before forwarding.
     */
    private final RequestCallBack mCallBack;

    public AppUpdateEngine(RequestCallBack callBack) {
        mCallBack = callBack;
    }

    public void update(String op, String type) {
        Map<String, String> params = new HashMap<>();
        // The script is named by the padapi parameter, not by the path, since every request goes
        // to URL_INDEX_INFO.
        params.put("padapi", "coop-mobile-update.php");
        params.put("op", op);
        params.put("type", type);
        RequestHelper.getInstance().sendGetRequestOnMain(new RequestCallBack() {
            @Override
            public void error(Throwable e) {
                if (mCallBack != null) {
                    mCallBack.error(e);
                }
            }

            @Override
            public void onSucceed(String content) {
                if (mCallBack != null) {
                    mCallBack.onSucceed(content);
                }
            }
        }, UrlStrs.URL_INDEX_INFO, params);
    }
}
