/*
 * Retrofit callback that only logs: the upload address together with the RadioSiteView's roomId on
 * success, and the throwable or the flag and content on failure. Nothing is stored or shown.
 */
package cn.v6.sixrooms.widgets.phone;

import cn.v6.sixrooms.v6library.interfaces.RetrofitCallBack;
import cn.v6.sixrooms.v6library.utils.LogUtils;

/**
 * The room's upload (publish) address: the mic sites only log it, the mics carry their own.
 */
final class LiveRequestCallback implements RetrofitCallBack<String> {

    /**
     * Uses the same tag string as RadioSiteView, so these lines sit with that view's logs.
     */
    private static final String TAG = "RadioSiteView";
    private final RadioSiteView view;

    LiveRequestCallback(RadioSiteView view) {
        this.view = view;
    }

    @Override
    public void onSucceed(String content) {
        LogUtils.d(TAG, "upload address " + content + " for " + view.roomId);
    }

    @Override
    public void error(Throwable throwable) {
        LogUtils.e(TAG, String.valueOf(throwable));
    }

    @Override
    public void handleErrorInfo(String flag, String content) {
        LogUtils.e(TAG, flag + " " + content);
    }
}
