/* Stand-in for the GDT ad SDK (com.qq.e), not served: plain, always "no ad"; the view stays empty. */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends FrameLayout {

    private final UnifiedBannerADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public UnifiedBannerView(Activity activity, String appId, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void loadAD() {
        // Always reports no ad; the real SDK requests one over the network.
        handler.post(() -> listener.onNoAD(AdError.noAd()));
    }

    /** A destroyed banner reports nothing more. */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
