/*
 * Animation listener for CharmView's text light. When the sweep ends it hides textLightImage, the
 * last step of the title-then-text light sequence; start and repeat do nothing.
 */
package cn.v6.sixrooms.widgets;

import android.view.View;
import android.view.animation.Animation;

/**
 * The light has crossed the text: it hides.
 */
final class CharmTextLightAnimationListener implements Animation.AnimationListener {

    private final CharmView view;

    CharmTextLightAnimationListener(CharmView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.textLightImage.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
