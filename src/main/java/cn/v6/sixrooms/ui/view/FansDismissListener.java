/*
 * Tells the title bar's listener, if one is set, that the fans dialog (DIALOG_TYPE_FANS) is no
 * longer shown.
 */
package cn.v6.sixrooms.ui.view;

import android.content.DialogInterface;

/**
 * The fans rank closed.
 */
final class FansDismissListener implements DialogInterface.OnDismissListener {

    private final RoomTitleView titleView;

    FansDismissListener(RoomTitleView titleView) {
        this.titleView = titleView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (titleView.listener != null) {
            titleView.listener.onDialogStatus(RoomTitleView.DIALOG_TYPE_FANS, false);
        }
    }
}
