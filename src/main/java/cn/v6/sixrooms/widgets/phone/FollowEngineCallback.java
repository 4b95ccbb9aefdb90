/*
 * Follow dialog button handler. It calls the follow listener with the clicked view when one is
 * set, then always dismisses the dialog.
 */
package cn.v6.sixrooms.widgets.phone;

import android.view.View;

/**
 * The follow dialog's button: the listener follows the anchor, and the dialog closes.
 */
class FollowEngineCallback implements View.OnClickListener {

    private final FollowDialog dialog;

    FollowEngineCallback(FollowDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.followListener != null) {
            dialog.followListener.onClickFollow(v);
        }
        dialog.dismiss();
    }
}
