/*
 * Confirm click on the quiz exit dialog: it closes the dialog, then ends the quiz page.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;

/**
 * The user leaves the quiz.
 */
final class ExitConfirmListener implements View.OnClickListener {

    private final CheckpointActivity activity;

    ExitConfirmListener(CheckpointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before finish so it doesn't outlive the window it is attached
        // to.
        activity.dismissExitDialog();
        activity.finish();
    }
}
