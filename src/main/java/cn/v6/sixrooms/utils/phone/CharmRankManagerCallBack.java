/*
 * Passes a rebuilt charm rank list on to the dialog held by CharmRankManager. It reads
 * manager.dialog on every call, so it sees a dialog that was created or cleared later.
 */
package cn.v6.sixrooms.utils.phone;

import java.util.List;

import cn.v6.sixrooms.bean.CharmRankBean;

/**
 * The charm rank was made anew: the manager's dialog shows it.
 */
final class CharmRankManagerCallBack implements CharmRankCallBack {

    private final CharmRankManager manager;

    CharmRankManagerCallBack(CharmRankManager manager) {
        this.manager = manager;
    }

    @Override
    public void updateCharmRank(List<CharmRankBean> list) {
        // When no dialog exists the list is dropped, not kept for later.
        if (manager.dialog != null) {
            manager.dialog.updateCharmRank(list);
        }
    }
}
