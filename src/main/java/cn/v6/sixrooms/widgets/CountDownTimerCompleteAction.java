/*
 * Completion callback of SixRoomTimer's countdown stream. It calls onFinish on whatever listener
 * the timer holds at that moment, and does nothing if there is none.
 */
package cn.v6.sixrooms.widgets;

import io.reactivex.functions.Action;

/**
 * The countdown ran out: the listener is told it finished.
 */
class CountDownTimerCompleteAction implements Action {

    private final SixRoomTimer timer;

    CountDownTimerCompleteAction(SixRoomTimer timer) {
        this.timer = timer;
    }

    @Override
    public void run() {
        if (timer.countDownListener != null) {
            timer.countDownListener.onFinish();
        }
    }
}
