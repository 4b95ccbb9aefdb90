/*
 * Adds nothing to UserInfoDialog and behaves exactly like the base card.
 */
package cn.v6.sixrooms.widgets.phone;

import android.app.Activity;

/**
 * The user card in a room being watched.
 */
public class WatchRoomUserInfoDialog extends UserInfoDialog {

    public WatchRoomUserInfoDialog(Activity activity) {
        super(activity);
    }
}
