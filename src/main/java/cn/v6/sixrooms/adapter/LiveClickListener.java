/*
 * Live-flag listener for a FollowUserAdapter row; it opens the anchor's room from the bean's uid
 * and rid.
 */
package cn.v6.sixrooms.adapter;

import android.app.Activity;
import android.view.View;

import cn.v6.sixrooms.bean.FollowUserBean;
import cn.v6.sixrooms.v6library.utils.IntentUtils;

/**
 * The "live" flag of a row: enters the anchor's room.
 */
class LiveClickListener implements View.OnClickListener {

    private final FollowUserAdapter adapter;
    private final FollowUserBean bean;

    LiveClickListener(FollowUserAdapter adapter, FollowUserBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // adapter.context must be an Activity, or the cast throws.
        IntentUtils.gotoRoomForOutsideRoom((Activity) adapter.context,
                IntentUtils.generateSimpleRoomBean(bean.getUid(), bean.getRid()));
    }
}
