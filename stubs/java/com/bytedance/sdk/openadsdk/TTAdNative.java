/* Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), not served: plain, always "no ad". */
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class TTAdNative {

    private static final int NO_AD = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());

    /** No banner is served: the listener hears onError on the main thread. */
    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        handler.post(() -> listener.onError(NO_AD, "暂无广告"));
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }
}
