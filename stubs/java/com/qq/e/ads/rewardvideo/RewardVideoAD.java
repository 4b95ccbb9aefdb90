/* Stand-in for the GDT ad SDK (com.qq.e), not served: plain, always "no ad". */
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

public class RewardVideoAD {

    private final RewardVideoADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        this.listener = listener;
    }

    /** No video is served: the listener hears onError. */
    public void loadAD() {
        // Always fails; the real SDK fetches a video and calls onADLoad.
        handler.post(() -> listener.onError(AdError.noAd()));
    }

    /** Nothing was loaded, so there is nothing to show. */
    public void showAD() {
    }
}
