/*
 * Holds one entrance's view and welcome bean and splits the work between the start and end of the
 * slide-in animator.
 */
package cn.v6.sixrooms.animation.entrance;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import cn.v6.sixrooms.v6library.bean.WelcomeBean;

/**
 * The entrance slides in: its car animation loads meanwhile, and the in-screen effects start once
 * it is in place.
 */
final class EnterInAnimatorListener extends AnimatorListenerAdapter {

    private final BaseSpecialEnterView view;
    private final WelcomeBean welcomeBean;

    EnterInAnimatorListener(BaseSpecialEnterView view, WelcomeBean welcomeBean) {
        this.view = view;
        this.welcomeBean = welcomeBean;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Started when the slide begins rather than when it ends, so the loading overlaps the
        // movement.
        view.setSVGA(welcomeBean);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // onAnimationEnd also fires when the animator is cancelled, so these effects start in that
        // case too.
        view.showAfterInAnimator();
    }
}
