/*
 * Shows a rank text and a countdown that ticks once per second. initCountDownTime disposes of any
 * running countdown, then emits the values 0 to count-1 on the main thread to CountDownConsumer
 * along with the total. onDestroy disposes of the subscription.
 */
package cn.v6.sixrooms.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.v6.sixrooms.R;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class TopLineRankView extends LinearLayout {
	private TextView rankView;
	TextView timeView;
	private Disposable disposable;

	public TopLineRankView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.view_top_line_rank, this, true);
		rankView = findViewById(R.id.tv_rank);
		timeView = findViewById(R.id.tv_time);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setBackgroundResource(R.drawable.bg_top_line_rank);
	}

	public void setTopLineRank(String timeStr) {
		rankView.setText(timeStr);
	}

	public void initCountDownTime(String overtime) {
		// Long.parseLong throws NumberFormatException for null or non-numeric input.
		long countTimes = Long.parseLong(overtime);
		if (disposable != null) {
			disposable.dispose();
		}
		// The first value arrives immediately. For example, "3" emits 0, 1 and 2 at 0s, 1s and 2s
		// and then completes. "0" completes without emitting, and a negative count makes
		// intervalRange throw IllegalArgumentException.
		disposable = Flowable.intervalRange(0, countTimes, 0, 1, TimeUnit.SECONDS)
				.onBackpressureLatest()
				.observeOn(AndroidSchedulers.mainThread())
				.doOnNext(new CountDownConsumer(this, countTimes))
				.subscribe();

	}

	public void onDestroy() {
		if (disposable != null) {
			disposable.dispose();
		}
	}
}
