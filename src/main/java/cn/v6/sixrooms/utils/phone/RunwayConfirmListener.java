/*
 * Dialog listener for a runway item. On positive it passes the item's H5 url and uid to
 * GameClickListenerUtil.openUrlOrEnterRoom, which chooses the page or the room; negative does
 * nothing.
 */
package cn.v6.sixrooms.utils.phone;

import android.app.Activity;

import cn.v6.sixrooms.bean.RunwayBean;
import cn.v6.sixrooms.v6library.utils.DialogUtils;

/**
 * The user agreed to follow a runway item: to its page, else to its room.
 */
final class RunwayConfirmListener implements DialogUtils.DialogListener {

    private final Activity activity;
    private final RunwayBean bean;

    /**
     * The bean is held by reference and read at click time, so its values at the moment of
     * confirming are the ones used.
     */
    RunwayConfirmListener(Activity activity, RunwayBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void positive(int id) {
        GameClickListenerUtil.openUrlOrEnterRoom(activity, bean.getH5url(), bean.getUid());
    }

    @Override
    public void negative(int id) {
    }
}
