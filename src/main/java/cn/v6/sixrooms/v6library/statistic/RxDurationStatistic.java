/*
 * Measures how long a page stays open. An RxJava interval ticks every TM seconds, and each
 * completed interval is reported to StatisticManager.watchTimeStatistic; stopTimer then reports
 * the seconds left over since the last tick. startTimer must run first, because it sets
 * isStartTimer, mPageid and the subscription that stopTimer reads and clears. mStartTime is reset
 * on subscribe and on every tick, so stopTimer measures only the time since the last report.
 * mLooktm keeps the running total until destrotyTimer sets it back to 0.
 */
package cn.v6.sixrooms.v6library.statistic;

import cn.v6.sixrooms.v6library.network.RxSchedulersUtil;
import cn.v6.sixrooms.v6library.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class RxDurationStatistic {
    /**
     * Interval length in seconds, 60, used both as the tick period and as the duration sent with
     * each tick.
     */
    private static final int TM = 1 * 60;
    private final String mRoomModule;
    private long mLooktm;
    private String mPageid;
    private Disposable mDisposable;
    private boolean isStartTimer;
    private long mStartTime;
    public static final String TAG = RxDurationStatistic.class.getSimpleName();

    public RxDurationStatistic(String roomModule) {
        mRoomModule = roomModule;
    }


    public void startTimer(final String pageid, final String page, final String from_module) {
        // Blocks a second interval, which would overwrite mDisposable and leave the first one
        // ticking.
        if (isStartTimer) {
            LogUtils.e("Timer", "---startTimer()---isStartTimer---");

            return;
        }
        LogUtils.e("Timer", "---startTimer()---");

        this.isStartTimer = true;
        this.mPageid = pageid;

        Observable.interval(TM, TM, TimeUnit.SECONDS)
                .compose(RxSchedulersUtil.rxSchedulerHelperMain())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mStartTime = System.currentTimeMillis();
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        mStartTime = System.currentTimeMillis();
                        // After three ticks mLooktm is 180, and each report still carries 60 as
                        // its own duration.
                        mLooktm += TM;
                        StatisticManager.getInstance().watchTimeStatistic(page, from_module, mRoomModule, pageid, RxDurationStatistic.TM, mLooktm);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void stopTimer(String page, String from_module) {
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        LogUtils.e("Timer", "--- stopTimer() ---");
        if (!isStartTimer) {
            LogUtils.e("Timer", "--- stopTimer() --- !isStartTimer ----");

            return;
        }
        isStartTimer = false;
        // Whole seconds since subscribe or the last tick. Stopping 25.9 s after one tick gives 25,
        // so mLooktm goes from 60 to 85.
        long time = (System.currentTimeMillis() - mStartTime) / 1000;
        // a full interval has already been reported by the timer tick
        if (time == TM) {
            return;
        }
        mLooktm += time;
        StatisticManager.getInstance().watchTimeStatistic(page, from_module, mRoomModule, mPageid, time, mLooktm);
    }

    public void destrotyTimer(String page, String from_module) {
        stopTimer(page, from_module);
        // A running timer already has its flag cleared by stopTimer. Zeroing mLooktm here makes
        // the next page's total start again from 0.
        isStartTimer = false;
        mLooktm = 0L;
    }

}
