/*
 * Maps the elapsed fraction t to (t-1)^5 + 1: t=0 gives 0, t=1 gives 1, and t=0.5 gives 0.96875.
 */
package cn.v6.sixrooms.room.view;

import android.view.animation.Interpolator;

/**
 * Eases a page scroll out: fast at first, slowing to a stop (quintic, as ViewPager's own).
 */
class ScrollInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float t) {
        t -= 1.0f;
        return t * t * t * t * t + 1.0f;
    }
}
