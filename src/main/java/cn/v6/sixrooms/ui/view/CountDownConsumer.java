/*
 * Formats the time left at each tick of a countdown into the view's time text.
 */
package cn.v6.sixrooms.ui.view;

import java.util.Locale;

import io.reactivex.functions.Consumer;

/**
 * Shows the headline's time left, mm:ss, each second of its countdown.
 */
final class CountDownConsumer implements Consumer<Long> {

    private final TopLineRankView view;
    private final long countTimes;

    CountDownConsumer(TopLineRankView view, long countTimes) {
        this.view = view;
        this.countTimes = countTimes;
    }

    @Override
    public void accept(Long tick) {
        // Ticks count up while the text counts down: with countTimes 90, tick 0 gives 89 left,
        // shown as 01:29.
        long left = countTimes - 1 - tick;
        view.timeView.setText(String.format(Locale.US, "%02d:%02d", left / 60, left % 60));
    }
}
