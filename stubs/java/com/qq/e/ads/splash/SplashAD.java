/* Stand-in for the GDT ad SDK (com.qq.e), not served: plain, always "no ad". */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

public class SplashAD {

    private final SplashADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * fetchDelay is ignored; the real SDK uses it as the fetch timeout.
     */
    public SplashAD(Activity activity, View skipContainer, String appId, String posId,
                    SplashADListener listener, int fetchDelay) {
        this.listener = listener;
    }

    /** No splash ad is served: the listener hears onNoAD and the container stays empty. */
    public void fetchAndShowIn(ViewGroup container) {
        handler.post(() -> listener.onNoAD(AdError.noAd()));
    }
}
