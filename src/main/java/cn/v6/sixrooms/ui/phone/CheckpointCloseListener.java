/*
 * A click listener that hands the close button's press to showExitDialog; it never finishes the
 * activity itself.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;

/**
 * The quiz screen's close button asks first.
 */
final class CheckpointCloseListener implements View.OnClickListener {

    private final CheckpointActivity activity;

    CheckpointCloseListener(CheckpointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showExitDialog();
    }
}
