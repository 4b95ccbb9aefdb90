/*
 * Work item for RxSchedulersUtil that, when run, passes the room id and fansTm to
 * FansPresenter.updateNowFans.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.presenter.FansPresenter;
import cn.v6.sixrooms.v6library.network.RxSchedulersUtil;

/**
 * The anchor's fans changed at time fansTm (typeID 414): the fans rank is asked again.
 */
final class FansUpdateWork implements RxSchedulersUtil.CallBackThread {

    private final BaseRoomFragment fragment;
    private final String fansTm;

    FansUpdateWork(BaseRoomFragment fragment, String fansTm) {
        this.fragment = fragment;
        this.fansTm = fansTm;
    }

    @Override
    public void work() {
        // Skipped when the fragment is detached or the room id is still null at the time the work
        // runs.
        if (fragment.isAdded() && fragment.ruid != null) {
            FansPresenter.getInstance().updateNowFans(fragment.ruid, fansTm);
        }
    }
}
