/*
 * Last step of the animated close that background and cancel taps start. The dialog is dismissed
 * only in onAnimationEnd, so it stays on screen for the whole exit animation.
 */
package cn.v6.sixrooms.widgets;

import android.view.animation.Animation;

/**
 * Dismisses the dialog once its exit animation ends.
 */
class ChoiceAvatarExitAnimationListener implements Animation.AnimationListener {

    private final ChangeProFilePhotoDialog dialog;

    ChoiceAvatarExitAnimationListener(ChangeProFilePhotoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        dialog.dismiss();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
