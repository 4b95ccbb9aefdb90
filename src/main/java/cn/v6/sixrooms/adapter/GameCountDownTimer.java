/*
 * Countdown for one lottery row: once a second it writes the remaining time into the row's
 * downTime text, and at the end it writes a zero time.
 */
package cn.v6.sixrooms.adapter;

import android.os.CountDownTimer;

import cn.v6.sixrooms.utils.DateUtil;

/**
 * Counts down a lottery's time left in its row.
 */
final class GameCountDownTimer extends CountDownTimer {

    private final LotteryGameTypeAdapter.LotteryGameViewHolder holder;

    GameCountDownTimer(LotteryGameTypeAdapter adapter, long millisInFuture, LotteryGameTypeAdapter.LotteryGameViewHolder holder) {
        // Ticks once per second until millisInFuture runs out.
        super(millisInFuture, 1000L);
        this.holder = holder;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // DateUtil formats the remaining milliseconds for display.
        holder.downTime.setText(DateUtil.getMinuteFromMillisecond((int) millisUntilFinished));
    }

    @Override
    public void onFinish() {
        // Written on finish because the last tick can come before zero is reached.
        holder.downTime.setText("00:00");
    }
}
