/*
 * Chains CharmView's two light sweeps. When the title sweep ends, titleLightImage is hidden and
 * the text sweep starts through CharmView.playTextLightAnimation.
 */
package cn.v6.sixrooms.widgets;

import android.view.View;
import android.view.animation.Animation;

/**
 * The light has crossed the title: it hides, and (while the view is shown) the text's light follows.
 */
final class CharmTitleLightAnimationListener implements Animation.AnimationListener {

    private final CharmView view;

    CharmTitleLightAnimationListener(CharmView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.titleLightImage.setVisibility(View.GONE);
        // Skipped while view.detached is true, so the chain stops there and no text sweep is
        // started.
        if (!view.detached) {
            CharmView.playTextLightAnimation(view);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
