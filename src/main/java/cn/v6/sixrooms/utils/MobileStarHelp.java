/*
 * Tracks when a mobile-star reward can be claimed and drives a once-per-second countdown for it.
 * getMobileStarState reports the logged-out state at once, or asks MobileStarTimeEngine for the
 * remaining time. When a STATE_COUNT_DOWN message reaches handleMessage, it shows the time through
 * OnMobileStarCallback and hands CountDownTask to a single-thread executor. That task works out
 * the next value and posts it back to the handler one second later, until the time runs out and a
 * STATE_RECEIVE message reports the claimable state. The constructor attaches login and logout
 * observers to EventManager; detachEvent undoes this and clears pending handler messages.
 */
package cn.v6.sixrooms.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.engine.GainMobileStarsEngine;
import cn.v6.sixrooms.engine.MobileStarTimeEngine;
import cn.v6.sixrooms.v6library.event.EventManager;
import cn.v6.sixrooms.v6library.event.EventObserver;
import cn.v6.sixrooms.v6library.event.LoginEvent;
import cn.v6.sixrooms.v6library.event.LogoutEvent;
import cn.v6.sixrooms.v6library.utils.UserInfoUtils;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// 移动星咖时间处理类
public class MobileStarHelp {

	public static final int STATE_LOGOUT = 0;

	public static final int STATE_RECEIVE = 1;

	public static final int STATE_COUNT_DOWN = 2;

	public static final int STATE_NOT_RECEIVE = 3;

	/**
	 * Last state written by getMobileStarState or CountDownTask, one of the STATE_ constants.
	 * CountDownTask writes it on the executor thread while handleMessage reads it on the handler's
	 * thread.
	 */
	int mobileStarState;// 移动星咖领取状态
	private final ExecutorService executor;// 单线程池，保证count down顺序执行

	OnMobileStarCallback callback;
	final WeakReference<Activity> activityRef;
	final WeakHandler handler;

	boolean isFirstCheck;

	private GainMobileStarsEngine gainEngine;
	private MobileStarTimeEngine timeEngine;

	private EventObserver loginObserver;
	private EventObserver logoutObserver;

	private final CountDownTask countDownTask;

	/**
	 * The handler is built with Handler's no-argument constructor, so it binds to the Looper of
	 * the constructing thread and every callback call runs there; construct this on a thread that
	 * has a Looper, such as the main thread.
	 */
	public MobileStarHelp(Activity activity) {
		executor = Executors.newSingleThreadExecutor();
		handler = new WeakHandler(this);
		isFirstCheck = true;
		activityRef = new WeakReference<>(activity);
		gainEngine = new GainMobileStarsEngine(new GainMobileStarsCallback(this));
		timeEngine = new MobileStarTimeEngine(new MobileStarTimeCallback(this));

		loginObserver = new LoginObserver(this);
		logoutObserver = new LogoutObserver(this);

		EventManager.getDefault().attach(loginObserver, LoginEvent.class);
		EventManager.getDefault().attach(logoutObserver, LogoutEvent.class);
		countDownTask = new CountDownTask(this);
	}

	public void setOnMobileStarCallback(OnMobileStarCallback callback) {
	    this.callback = callback;
    }

	public void handleMessage(Message msg) {
		switch (msg.what) {
			case STATE_RECEIVE:
				if (callback != null) {
					callback.onMobileStarState(mobileStarState);
				}
				break;
			case STATE_COUNT_DOWN:
				String time = (String) msg.obj;
				if (callback != null) {
					callback.showCountDown(time);
				}
				// 领取倒计时, 每隔一秒执行
				countDownTask.setDelayMillis(msg.arg1 * 1000L);
				// arg1 carries the whole seconds still left after this tick and is turned back
				// into milliseconds just above; the one shared task is resubmitted, and the
				// single-thread executor runs submits one after another.
				executor.submit(countDownTask);
				break;
		}
	}

    /**
     * Removes every pending handler message, which drops a queued countdown tick or state report,
     * then detaches the two observers attached in the constructor.
     */
    public void detachEvent() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        EventManager.getDefault().detach(loginObserver, LoginEvent.class);
        EventManager.getDefault().detach(logoutObserver, LogoutEvent.class);
    }

	/**
	 * 获取移动星咖状态，未登录直接回调登出状态，已登录获取领取倒计时
	 */
	public void getMobileStarState() {
        // When logged in, the result arrives later through the MobileStarTimeCallback given to the
        // engine; only the logged-out path reports to the callback directly.
        if (UserInfoUtils.isLogin()) {
            timeEngine.getMobileStarCountDownTime();
        } else {
            mobileStarState = STATE_LOGOUT;
			if (callback != null) {
				callback.onMobileStarState(mobileStarState);
			}
		}
	}

	/**
	 * Asks the gain engine to claim for the given room; the outcome goes to the
	 * GainMobileStarsCallback built in the constructor.
	 */
	public void requestMobileStar(String mRid) {
		if (gainEngine != null) {
			gainEngine.getMobileStarWithRoom(mRid);
		}
	}

	/**
	 * One instance is reused for every tick. It holds the helper weakly so a queued run does not
	 * keep the helper alive, and it does nothing once the helper is collected.
	 */
	private static final class CountDownTask implements Runnable {

        private final WeakReference<MobileStarHelp> helpRef;
		private long delayMillis;

		public CountDownTask(MobileStarHelp helpRef) {
			this.helpRef = new WeakReference<>(helpRef);
		}

        public final void setDelayMillis(long delayMillis) {
		    this.delayMillis = delayMillis;
        }

        @Override
        public final void run() {
            MobileStarHelp helpRef = this.helpRef.get();
            if (helpRef != null) {
				// delayMillis is the time shown by this tick and remainMillis is the value for the
				// next one. Example: delayMillis 65000 gives cutTime 65, text "01:05" and
				// remainMillis 64000, which is posted one second later as arg1 64.
				long remainMillis = delayMillis - 1000;

				long cutTime = delayMillis / 1000;// 全部转成秒，为了方便计算前后两时间间隔
				// 22:22
				String strml = String.valueOf(cutTime / 60);// 分
				String strm2 = String.valueOf(cutTime % 60);// 秒

				if (strml.length() == 1) {
					// 保证是两位数的时间
					strml = "0" + strml;
				}
				if (strm2.length() == 1) {
					strm2 = "0" + strm2;
				}
				String timeStr = strml + ":" + strm2;
				// True only when delayMillis is 0 or less, i.e. the previous tick posted arg1 0.
				// The state becomes claimable and the loop stops, because no countdown message is
				// posted.
				if (remainMillis <= -1000) {
					helpRef.mobileStarState = STATE_RECEIVE;
					helpRef.handler.sendEmptyMessage(helpRef.mobileStarState);
					return;
				}

				helpRef.mobileStarState = STATE_COUNT_DOWN;
				Message msg = Message.obtain();
				msg.what = STATE_COUNT_DOWN;
				msg.arg1 = (int) (remainMillis / 1000);
				msg.obj = timeStr;
				// This one-second delay is what spaces the ticks; the task itself returns at once.
				helpRef.handler.sendMessageDelayed(msg, 1000);
            }
        }
    }

	public interface OnMobileStarCallback {

		void showCountDown(String countDownTime);

		void onMobileStarState(int state);

	}

	/**
	 * Holds the helper weakly so pending messages do not keep it alive; messages that arrive after
	 * it is collected are dropped.
	 */
	public static class WeakHandler extends Handler {

		private final WeakReference<MobileStarHelp> helpRef;

		WeakHandler(MobileStarHelp helpRef) {
			this.helpRef = new WeakReference<>(helpRef);
		}

		@Override
		public void handleMessage(Message msg) {
			MobileStarHelp helpRef = this.helpRef.get();
			if (helpRef == null) {
				return;
			}
            helpRef.handleMessage(msg);
		}
	}
}
