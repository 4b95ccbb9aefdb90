/*
 * Reports to the title bar's listener that the user card closed (DIALOG_TYPE_USER_INFO).
 */
package cn.v6.sixrooms.ui.view;

import android.content.DialogInterface;

/**
 * The user card opened from the title bar closed.
 */
final class UserInfoDismissListener implements DialogInterface.OnDismissListener {

    private final RoomTitleView titleView;

    UserInfoDismissListener(RoomTitleView titleView) {
        this.titleView = titleView;
    }

    UserInfoDismissListener(ShowRoomAnchorView anchorView) {
        // When built for a ShowRoomAnchorView the title view is null, so onDismiss reports
        // nothing.
        this.titleView = null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (titleView != null && titleView.listener != null) {
            titleView.listener.onDialogStatus(RoomTitleView.DIALOG_TYPE_USER_INFO, false);
        }
    }
}
