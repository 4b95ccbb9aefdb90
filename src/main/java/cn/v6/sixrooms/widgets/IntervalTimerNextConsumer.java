/*
 * Unlike the countdown consumer, this passes the raw tick number to onNext unchanged, so the
 * listener sees the count rise. Nothing happens while no listener is set.
 */
package cn.v6.sixrooms.widgets;

import io.reactivex.functions.Consumer;

/**
 * Each tick of the interval timer is handed to the listener.
 */
class IntervalTimerNextConsumer implements Consumer<Long> {

    private final SixRoomTimer timer;

    IntervalTimerNextConsumer(SixRoomTimer timer) {
        this.timer = timer;
    }

    @Override
    public void accept(Long tick) {
        if (timer.countDownListener != null) {
            timer.countDownListener.onNext(tick);
        }
    }
}
