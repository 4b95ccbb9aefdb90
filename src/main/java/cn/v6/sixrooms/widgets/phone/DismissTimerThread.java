/*
 * A daemon thread that sleeps for five times PopularRankPopupWindow.MILLIS. On the UI thread it
 * then marks the popup as hidden by the timer and dismisses it if it is still showing. An
 * interrupt during the sleep cancels the hide.
 */
package cn.v6.sixrooms.widgets.phone;

import cn.v6.sixrooms.v6library.network.RxSchedulersUtil;

/**
 * Hides the popular rank tip a few seconds after it was shown, marking it as hidden by the timer.
 */
class DismissTimerThread extends Thread {

    static final long SHOW_MILLIS = 5 * PopularRankPopupWindow.MILLIS;

    private final PopularRankPopupWindow window;

    DismissTimerThread(PopularRankPopupWindow window) {
        this.window = window;
        setDaemon(true);
    }

    @Override
    public void run() {
        try {
            Thread.sleep(SHOW_MILLIS);
        } catch (InterruptedException e) {
            return;
        }
        RxSchedulersUtil.doOnUiThreadBySubscriber(new Runnable() {
            @Override
            public void run() {
                // The flag is set even when the popup has already been closed another way.
                window.hiddenByTimer = true;
                if (window.isShowing()) {
                    window.dismiss();
                }
            }
        });
    }
}
