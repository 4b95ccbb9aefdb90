/*
 * Confirm click for a BaseActivity's operation dialog, which hands the action back to the
 * activity.
 */
package cn.v6.sixrooms.ui.phone;

import android.content.DialogInterface;

/**
 * OK on an operation dialog: the screen's dialogConfermOperation runs, and the dialog closes.
 */
class OperationDialogConfirmListener implements DialogInterface.OnClickListener {

    private final BaseActivity activity;

    OperationDialogConfirmListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The operation runs before dismiss, so it runs while the dialog is still showing.
        activity.dialogConfermOperation();
        dialog.dismiss();
    }
}
