/*
 * Tells the title bar's listener, if set, that the spectators dialog closed, reported under
 * DIALOG_TYPE_GUARD.
 */
package cn.v6.sixrooms.ui.view;

import android.content.DialogInterface;

/**
 * The spectators list closed.
 */
final class SpectatorsDismissListener implements DialogInterface.OnDismissListener {

    private final RoomTitleView titleView;

    SpectatorsDismissListener(RoomTitleView titleView) {
        this.titleView = titleView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (titleView.listener != null) {
            titleView.listener.onDialogStatus(RoomTitleView.DIALOG_TYPE_GUARD, false);
        }
    }
}
