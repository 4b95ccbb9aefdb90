/*
 * Handles the two buttons of a game confirm dialog. Positive passes the activity and the game to
 * GameClickListenerUtil.dispatchGameItem, negative does nothing, and neither one reads the id
 * argument.
 */
package cn.v6.sixrooms.utils.phone;

import android.app.Activity;

import cn.v6.sixrooms.bean.RoomMoreGameBean;
import cn.v6.sixrooms.v6library.utils.DialogUtils;

/**
 * The user agreed to open a game.
 */
final class GameItemConfirmListener implements DialogUtils.DialogListener {

    private final Activity activity;
    private final RoomMoreGameBean game;

    GameItemConfirmListener(Activity activity, RoomMoreGameBean game) {
        this.activity = activity;
        this.game = game;
    }

    @Override
    public void positive(int id) {
        GameClickListenerUtil.dispatchGameItem(activity, game);
    }

    /**
     * Declining takes no action here and keeps no state.
     */
    @Override
    public void negative(int id) {
    }
}
