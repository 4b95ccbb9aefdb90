/*
 * Reacts to opening another room from inside a room: openNewRoom finishes the given activity and
 * resetData does nothing. Of the constructor arguments, only the activity is kept.
 */
package cn.v6.sixrooms.utils.phone;

import android.app.Activity;

import cn.v6.sixrooms.v6library.utils.IntentUtils;

/**
 * Going to another room from inside a room: the room screen opens it, and this one closes.
 */
final class InsideRoomCallback implements IntentUtils.OpenRoomCallBack {

    private final Activity activity;

    InsideRoomCallback(Activity activity, String rid, String uid) {
        this.activity = activity;
    }

    @Override
    public void resetData() {
    }

    @Override
    public void openNewRoom() {
        activity.finish();
    }
}
