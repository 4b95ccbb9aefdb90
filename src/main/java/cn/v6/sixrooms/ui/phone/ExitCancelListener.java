/*
 * Exit-dialog click for the quiz that only dismisses the dialog through CheckpointActivity, so the
 * quiz page stays open.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;

/**
 * The user stays in the quiz.
 */
final class ExitCancelListener implements View.OnClickListener {

    private final CheckpointActivity activity;

    ExitCancelListener(CheckpointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissExitDialog();
    }
}
