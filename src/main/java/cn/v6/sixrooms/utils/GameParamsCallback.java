/*
 * Opens a game from the game center once its login parameters come back. All three outcomes first
 * make the event bean clickable again, so a failure never leaves the banner disabled. Errors go to
 * HandleErrorUtils, with the activity or as a toast.
 */
package cn.v6.sixrooms.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import cn.v6.sixrooms.bean.GameCenterBean;
import cn.v6.sixrooms.engine.GameParamsEngine;
import cn.v6.sixrooms.v6library.bean.EventBean;
import cn.v6.sixrooms.v6library.utils.HandleErrorUtils;

/**
 * Starts the game app's activity with its login parameters ("params"); either way the banner can
 * be tapped again.
 */
class GameParamsCallback implements GameParamsEngine.CallBack {

    private final EventBean eventBean;
    private final Activity activity;

    GameParamsCallback(EventBean eventBean, Activity activity) {
        this.eventBean = eventBean;
        this.activity = activity;
    }

    @Override
    public void onGameParams(GameCenterBean game, String params) {
        eventBean.setClickable(true);
        Intent intent = new Intent();
        // An explicit component built from the game's package and class name starts that activity
        // of the other app; the parameters travel as the "params" extra.
        intent.setComponent(new ComponentName(game.getPackagename(), game.getClassname()));
        intent.putExtra("params", params);
        activity.startActivity(intent);
    }

    @Override
    public void handleErrorInfo(String code, String msg) {
        eventBean.setClickable(true);
        HandleErrorUtils.handleErrorResult(code, msg, activity);
    }

    @Override
    public void error(int code) {
        eventBean.setClickable(true);
        HandleErrorUtils.showErrorToast(code);
    }
}
