package cn.v6.sixrooms.v6library.utils;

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
        return (int) (dp * getScreenDensity() + 0.5f);
    }

    public static FrameLayout.LayoutParams paramsFrame(int width, int height) {
        return new FrameLayout.LayoutParams(width, height);
    }

    public static ViewGroup.LayoutParams paramsGroup(int width, int height) {
        return new ViewGroup.LayoutParams(width, height);
    }
}
