/* Stand-in for umeng share (com.umeng.socialize), not served: plain, a share goes nowhere and reports success. */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private SHARE_MEDIA platform;
    private UMWeb media;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /** Reports onStart, then onResult for the platform, on the main thread. */
    public void share() {
        // Nothing is sent and success is always reported. Umeng's ShareAction hands off to the
        // platform and may report onError or onCancel instead.
        final SHARE_MEDIA target = platform;
        final UMShareListener callback = listener;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> {
                callback.onStart(target);
                callback.onResult(target);
            });
        }
    }
}
