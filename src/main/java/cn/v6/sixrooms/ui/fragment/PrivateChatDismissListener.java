/*
 * Ties the private chat dialog's dismissal to the room fragment: however the dialog closes, the
 * fragment recomputes its unread count through refreshUnreadCount.
 */
package cn.v6.sixrooms.ui.fragment;

import android.content.DialogInterface;

/**
 * The private chat closed: its unread count shows again.
 */
final class PrivateChatDismissListener implements DialogInterface.OnDismissListener {

    private final BaseRoomFragment fragment;

    PrivateChatDismissListener(BaseRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        fragment.refreshUnreadCount();
    }
}
