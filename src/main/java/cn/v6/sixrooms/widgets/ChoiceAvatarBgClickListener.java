/*
 * Handler for taps outside the dialog's choices. It plays the exit animation through
 * startExitAnimation instead of dismissing at once, and reports no choice.
 */
package cn.v6.sixrooms.widgets;

import android.view.View;

/**
 * A tap beside the choices closes the dialog.
 */
class ChoiceAvatarBgClickListener implements View.OnClickListener {

    private final ChangeProFilePhotoDialog dialog;

    ChoiceAvatarBgClickListener(ChangeProFilePhotoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ChangeProFilePhotoDialog.startExitAnimation(dialog);
    }
}
