/*
 * Before the room opens, the watch id is cleared and the current page plus the card's module are
 * recorded as the entry source.
 */
package cn.v6.sixrooms.hall.delegate;

import android.view.View;

import cn.v6.sixrooms.v6library.bean.LiveItemBean;
import cn.v6.sixrooms.v6library.statistic.StatiscProxy;
import cn.v6.sixrooms.v6library.statistic.StatisticValue;
import cn.v6.sixrooms.v6library.utils.IntentUtils;

/**
 * A tapped room card opens the room.
 */
class LiveItemClickListener implements View.OnClickListener {

    private final HostsDelegate delegate;
    private final LiveItemBean liveItemBean;

    LiveItemClickListener(HostsDelegate delegate, LiveItemBean liveItemBean) {
        this.delegate = delegate;
        this.liveItemBean = liveItemBean;
    }

    @Override
    public void onClick(View v) {
        // Cleared first so the new room visit does not carry the previous watch id.
        StatisticValue.getInstance().clearWatchid();
        StatiscProxy.setInroomFromPageModule(StatisticValue.getInstance().getCurrentPage(), liveItemBean.getModule());
        // The room opens from the delegate's activity, using a minimal room bean built from the
        // card's uid and rid.
        IntentUtils.gotoRoomForOutsideRoom(delegate.activity,
                IntentUtils.generateSimpleRoomBean(liveItemBean.getUid(), liveItemBean.getRid()));
    }
}
