/* Stand-in for the GDT ad SDK (com.qq.e), not served: plain, always "no ad". */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

import java.util.List;

public class NativeExpressAD {

    private final NativeExpressADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public NativeExpressAD(Context context, ADSize adSize, String appId, String posId,
                           NativeExpressADListener listener) {
        this.listener = listener;
    }

    /** Any thread may ask; the answer, always onNoAD, comes on the main thread. */
    public void loadAD(int count) {
        // Ignores count and always answers onNoAD; the real SDK requests up to count ads and
        // answers onADLoaded when they arrive.
        handler.post(() -> listener.onNoAD(AdError.noAd()));
    }

    public interface NativeExpressADListener {
        void onNoAD(AdError error);

        void onADLoaded(List<NativeExpressADView> adList);

        void onRenderFail(NativeExpressADView adView);

        void onRenderSuccess(NativeExpressADView adView);

        void onADExposure(NativeExpressADView adView);

        void onADClicked(NativeExpressADView adView);

        void onADClosed(NativeExpressADView adView);

        void onADLeftApplication(NativeExpressADView adView);

        void onADOpenOverlay(NativeExpressADView adView);

        void onADCloseOverlay(NativeExpressADView adView);
    }
}
