/*
 * Cancel handler that takes the same path as a background tap, so the dialog leaves animated and
 * no choice reaches the listener.
 */
package cn.v6.sixrooms.widgets;

import android.view.View;

/**
 * "Cancel" closes the dialog.
 */
class ChoiceAvatarCancelClickListener implements View.OnClickListener {

    private final ChangeProFilePhotoDialog dialog;

    ChoiceAvatarCancelClickListener(ChangeProFilePhotoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ChangeProFilePhotoDialog.startExitAnimation(dialog);
    }
}
