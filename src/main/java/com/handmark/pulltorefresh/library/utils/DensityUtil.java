/*
 * Reads the display density from resources and converts dp to whole pixels.
 */
package com.handmark.pulltorefresh.library.utils;

import android.content.Context;

/**
 * Screen density and dp to pixel conversion.
 */
public class DensityUtil {

    public static float getScreenDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds: 3dp at density 1.5 gives 4.5 + 0.5, so 5px.
        return (int) (dp * getScreenDensity(context) + 0.5f);
    }
}
