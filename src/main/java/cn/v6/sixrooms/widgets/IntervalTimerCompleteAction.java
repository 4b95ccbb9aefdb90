/*
 * Completion callback of SixRoomTimer's interval stream, the same as the countdown's: it calls
 * onFinish on the current listener if one is set.
 */
package cn.v6.sixrooms.widgets;

import io.reactivex.functions.Action;

/**
 * The interval timer never completes on its own; should it end, the listener is told it finished.
 */
class IntervalTimerCompleteAction implements Action {

    private final SixRoomTimer timer;

    IntervalTimerCompleteAction(SixRoomTimer timer) {
        this.timer = timer;
    }

    @Override
    public void run() {
        if (timer.countDownListener != null) {
            timer.countDownListener.onFinish();
        }
    }
}
