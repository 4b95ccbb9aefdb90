/*
 * Runs when the follow timer fires. It records on FollowDialogManager that the timer stopped and
 * the time is up, then asks the manager to decide on the prompt unless it was interrupted.
 */
package cn.v6.sixrooms.utils.phone;

import io.reactivex.functions.Consumer;

/**
 * The user watched long enough without following: the follow prompt may show.
 */
final class FollowTimerConsumer implements Consumer<Long> {

    private final FollowDialogManager manager;

    FollowTimerConsumer(FollowDialogManager manager) {
        this.manager = manager;
    }

    @Override
    public void accept(Long tick) {
        // Both flags are set before the check so that checkDialogShowStatus sees the time as up;
        // timeUp stays set even when the check is skipped.
        manager.timerRunning = false;
        manager.timeUp = true;
        if (!manager.interrupted) {
            manager.checkDialogShowStatus();
        }
    }
}
