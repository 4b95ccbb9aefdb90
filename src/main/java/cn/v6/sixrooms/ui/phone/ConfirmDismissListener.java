/*
 * Finishes the activity whenever the dialog is dismissed, by whatever means, so the screen does
 * not stay open empty.
 */
package cn.v6.sixrooms.ui.phone;

import android.content.DialogInterface;

/**
 * The notice is this screen's only content: closing it closes the screen.
 */
class ConfirmDismissListener implements DialogInterface.OnDismissListener {

    private final ConfirmActivity activity;

    ConfirmDismissListener(ConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
