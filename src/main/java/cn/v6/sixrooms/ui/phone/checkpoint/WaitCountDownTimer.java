/*
 * Writes the time left, as DateUtil formats it, into the timerView of CheckpointWaitView.
 */
package cn.v6.sixrooms.ui.phone.checkpoint;

import android.os.CountDownTimer;

import cn.v6.sixrooms.utils.DateUtil;

/**
 * Counts down to the next question on the waiting screen.
 */
final class WaitCountDownTimer extends CountDownTimer {

    private final CheckpointWaitView view;

    WaitCountDownTimer(CheckpointWaitView view, long millisInFuture) {
        // Ticks once a second.
        super(millisInFuture, 1000L);
        this.view = view;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        view.timerView.setText(DateUtil.getMinuteFromMillisecond((int) millisUntilFinished));
    }

    @Override
    public void onFinish() {
        // CountDownTimer skips a final tick shorter than the interval, so the end writes 0
        // explicitly; e.g. from 2500 ms the ticks show about 2500 and 1500 ms, then this writes 0.
        view.timerView.setText(DateUtil.getMinuteFromMillisecond(0));
    }
}
