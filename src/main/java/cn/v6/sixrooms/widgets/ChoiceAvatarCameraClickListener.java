/*
 * Camera choice handler. It dismisses the dialog at once, without the exit animation, then calls
 * clickCameraView on the dialog's listener if one is set; with no listener, the tap only closes
 * the dialog.
 */
package cn.v6.sixrooms.widgets;

import android.view.View;

/**
 * "From camera": closes the dialog and tells its listener.
 */
class ChoiceAvatarCameraClickListener implements View.OnClickListener {

    private final ChangeProFilePhotoDialog dialog;

    ChoiceAvatarCameraClickListener(ChangeProFilePhotoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.choiceAvatarClickListener != null) {
            dialog.choiceAvatarClickListener.clickCameraView();
        }
    }
}
