/*
 * Reads the platform's status bar height dimension through the context that ContextHolder gives.
 */
package cn.v6.sixrooms.widgets;

import android.content.res.Resources;

import cn.v6.sixrooms.v6library.ContextHolder;

public class StatusBarColorCompat {

    /** Height of the system status bar in pixels, 0 when the system does not say. */
    public static int getStatusBarHeight() {
        Resources resources = ContextHolder.getContext().getResources();
        // getIdentifier answers 0 when no such resource exists, and that case is turned into a
        // height of 0.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : resources.getDimensionPixelSize(id);
    }
}
