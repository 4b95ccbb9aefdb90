/*
 * Chains the runway's items: the end of one item's animation calls playNext on the view.
 */
package cn.v6.sixrooms.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * A runway item ran across: the next one plays.
 */
final class RunwayAnimatorListener extends AnimatorListenerAdapter {

    private final RunwayView view;

    RunwayAnimatorListener(RunwayView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.playNext();
    }
}
