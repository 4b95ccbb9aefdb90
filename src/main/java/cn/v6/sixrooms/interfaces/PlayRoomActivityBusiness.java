/*
 * Extends the room activity contract with a player state that is limited to four int constants.
 */
package cn.v6.sixrooms.interfaces;

import android.support.annotation.IntDef;

public interface PlayRoomActivityBusiness extends RoomActivityBusinessable {
    int INIT = 0;
    int PLAYEND = 1;
    int PLAYLOADING = 2;
    int PLAYING = 3;


    @IntDef({
            INIT, PLAYEND, PLAYLOADING, PLAYING,
    })
    @interface PlayerState {
    }

    @PlayerState
    int getCurPlayerState();

    void setCurPlayerState(@PlayerState int state);
}
