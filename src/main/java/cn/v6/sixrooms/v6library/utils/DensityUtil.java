/*
 * Converts dp to pixels and reads screen metrics from the application context, plus plain layout
 * parameter builders.
 */
package cn.v6.sixrooms.v6library.utils;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.v6.sixrooms.v6library.ContextHolder;

/**
 * Screen density conversions and plain layout parameters.
 */
public class DensityUtil {

    public static float getScreenDensity() {
        return ContextHolder.getContext().getResources().getDisplayMetrics().density;
    }

    public static int dip2px(float dp) {
        // Adding 0.5 before the cast rounds positive values: 10dp at density 2.75 is 27.5, giving
        // 28.
        return (int) (dp * getScreenDensity() + 0.5f);
    }

    public static FrameLayout.LayoutParams paramsFrame(int width, int height) {
        return new FrameLayout.LayoutParams(width, height);
    }

    public static ViewGroup.LayoutParams paramsGroup(int width, int height) {
        return new ViewGroup.LayoutParams(width, height);
    }

    /** A dimension resource in pixels. */
    public static int getResourcesDimension(int dimenId) {
        // getDimensionPixelSize rounds to whole pixels and keeps a non-zero size at least one
        // pixel.
        return ContextHolder.getContext().getResources().getDimensionPixelSize(dimenId);
    }

    public static int getScreenWidth() {
        // Reads the current width, so the value changes with rotation.
        return ContextHolder.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    /** The height of the system's navigation bar, 0 when it has none. */
    public static int getNavigationBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        // Looks up the platform's navigation_bar_height dimen by name; the result is 0 only when
        // that resource isn't found and doesn't depend on whether the bar is showing.
        return id == 0 ? 0 : activity.getResources().getDimensionPixelSize(id);
    }
}
