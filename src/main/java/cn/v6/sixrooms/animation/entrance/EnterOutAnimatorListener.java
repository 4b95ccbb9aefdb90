/*
 * When the slide-out animator ends, passes the end to the view's animation listener, which for the
 * entrances here hands it on to the manager.
 */
package cn.v6.sixrooms.animation.entrance;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * The slide-out ended: the entrance is over.
 */
final class EnterOutAnimatorListener extends AnimatorListenerAdapter {

    private final BaseSpecialEnterView view;

    EnterOutAnimatorListener(BaseSpecialEnterView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Null when nothing waits on this view; the end is then dropped.
        if (view.mAnimationListener != null) {
            view.mAnimationListener.onAnimationEnd();
        }
    }
}
