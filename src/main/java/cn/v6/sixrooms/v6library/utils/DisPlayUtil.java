/*
 * Reads orientation from the application context and converts dp to pixels with rounding.
 */
package cn.v6.sixrooms.v6library.utils;

import android.content.Context;
import android.content.res.Configuration;

import cn.v6.sixrooms.v6library.ContextHolder;

public class DisPlayUtil {

    public static boolean isLandscape() {
        return ContextHolder.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** Pixels of a size given in dp. */
    public static int getPix(Context context, int dp) {
        // Math.round: 3dp at density 1.5 is 4.5, giving 5.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
