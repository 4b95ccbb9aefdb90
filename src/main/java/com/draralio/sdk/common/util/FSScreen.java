/*
 * Screen metrics: dp to pixels with the system density, and screen width in pixels.
 */
package com.draralio.sdk.common.util;

import android.content.Context;
import android.content.res.Resources;

public class FSScreen {

    /**
     * Rounds to the nearest pixel; needs no context, so the host may call it before YLInit.
     */
    public static int dip2px(int dp) {
        // With density 2.75, 10 dp gives 27.5 + 0.5 = 28.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
