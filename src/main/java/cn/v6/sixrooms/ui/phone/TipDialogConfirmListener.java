/*
 * Positive-button handler for tip dialogs that forwards the tap to the owning BaseActivity.
 */
package cn.v6.sixrooms.ui.phone;

import android.content.DialogInterface;

/**
 * OK on a tip dialog: the screen's dialogConfermOK runs, and the dialog closes.
 */
class TipDialogConfirmListener implements DialogInterface.OnClickListener {

    private final BaseActivity activity;

    TipDialogConfirmListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.dialogConfermOK();
        // Dismissed only after the callback, so dialogConfermOK runs while the dialog is still
        // showing.
        dialog.dismiss();
    }
}
