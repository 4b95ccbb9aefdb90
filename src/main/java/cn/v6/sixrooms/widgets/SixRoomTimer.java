/*
 * Wraps an RxJava Flowable as a timer delivered on the Android main thread. One constructor ticks
 * on a fixed period starting at once; the other counts through a given number of one-second ticks.
 * Ticks and completion go to consumer and action classes given this timer, and the countdown ones
 * also get the count. The countdown listener is stored through setOnCountDownTimerListener.
 * Nothing runs until startTimer subscribes, and stopTimer disposes the subscription and clears
 * running.
 */
package cn.v6.sixrooms.widgets;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class SixRoomTimer {

    private Flowable<Long> timerFlowable;
    private Disposable subscription;
    private boolean running = false; //默认不启动

    /**
     * 可回压的间隔定时器{@link Flowable}
     *
     * @param period 间隔时间
     * @param unit   时间单位
     */
    public SixRoomTimer(long period, TimeUnit unit) {
        // The first tick comes after no delay; onBackpressureLatest keeps only the newest tick
        // when the main thread falls behind.
        timerFlowable = Flowable.interval(0, period, unit)
                .onBackpressureLatest()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new IntervalTimerNextConsumer(this))
                .doOnComplete(new IntervalTimerCompleteAction(this));
    }

    public SixRoomTimer(long count) {
        // Emits 0 to count-1, one value per second from the start; count 5 gives 0, 1, 2, 3, 4 and
        // then completes about 4 s after starting.
        timerFlowable = Flowable.intervalRange(0L, count, 0, 1, TimeUnit.SECONDS)
                .onBackpressureLatest()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new CountDownTimerNextConsumer(this, count))
                .doOnComplete(new CountDownTimerCompleteAction(this));
    }

    public void setOnCountDownTimerListener(OnCountDownTimerListener listener) {
        this.countDownListener = listener;
    }

    public void startTimer() {
        if(timerFlowable != null) {
            // subscribe() is given no consumer; the doOnNext and doOnComplete stages do the work.
            subscription = timerFlowable.subscribe();
            running = true;
        }
    }

    public void stopTimer() {
        if(subscription != null)  {
            // Disposing cancels the interval; running is cleared only when there is a subscription
            // to dispose.
            subscription.dispose();
            running = false;
        }
    }

    public boolean isRunning() {
        return running;
    }

    OnCountDownTimerListener countDownListener;
    public interface OnCountDownTimerListener{
        void onFinish();
        void onNext(long time);
    }

}
