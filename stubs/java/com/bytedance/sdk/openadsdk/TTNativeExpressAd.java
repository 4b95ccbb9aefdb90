/* Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), not served: plain, always "no ad", so none is made. */
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTNativeExpressAd {

    void setExpressInteractionListener(AdInteractionListener listener);

    void render();

    void destroy();

    interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onAdDismiss();

        void onRenderSuccess(View view, float width, float height);
    }
}
