/*
 * Hides the bottom light with GONE, so it takes no layout space, once its animator ends or is
 * cancelled.
 */
package cn.v6.sixrooms.animation.entrance;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * The bottom light of a VIP entrance swept across; it hides.
 */
final class VipBottomLightAnimatorListener extends AnimatorListenerAdapter {

    private final VipEnterView view;

    VipBottomLightAnimatorListener(VipEnterView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.lightBottomImage.setVisibility(View.GONE);
    }
}
