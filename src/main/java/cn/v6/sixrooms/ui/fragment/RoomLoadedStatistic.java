/*
 * A Runnable that sends the load-finished statistic for the anchor's ruid; ruid is read when run
 * executes, not when the task is built.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.v6library.statistic.StatiscProxy;

/**
 * Reports the room loaded, a while after its info arrived.
 */
final class RoomLoadedStatistic implements Runnable {

    private final BaseRoomFragment fragment;

    RoomLoadedStatistic(BaseRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        StatiscProxy.roomLoadFinishStatistic(fragment.ruid);
    }
}
