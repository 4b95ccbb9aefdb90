/*
 * Hides the view's light image with INVISIBLE, which keeps its layout space, when the light
 * animator ends or is cancelled.
 */
package cn.v6.sixrooms.animation.entrance;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * The light swept across the entrance; it hides.
 */
final class EnterLightAnimatorListener extends AnimatorListenerAdapter {

    private final SpecialEnterView view;

    EnterLightAnimatorListener(SpecialEnterView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.lightImage.setVisibility(View.INVISIBLE);
    }
}
