/*
 * Per-tick callback of SixRoomTimer's countdown that turns the stream's tick number into the
 * seconds remaining.
 */
package cn.v6.sixrooms.widgets;

import io.reactivex.functions.Consumer;

/**
 * A countdown of count seconds: tick n tells the listener the seconds left, count - n.
 */
class CountDownTimerNextConsumer implements Consumer<Long> {

    private final SixRoomTimer timer;
    private final long count;

    CountDownTimerNextConsumer(SixRoomTimer timer, long count) {
        this.timer = timer;
        this.count = count;
    }

    @Override
    public void accept(Long tick) {
        if (timer.countDownListener != null) {
            // Example: count 10 and tick 3 give onNext(7). The listener is read afresh on every
            // tick and skipped while it is null.
            timer.countDownListener.onNext(count - tick);
        }
    }
}
