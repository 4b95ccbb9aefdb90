/*
 * Runs a countdown, 60 seconds in 1-second steps by default, that drives a "resend code" style
 * TextView. The expected order is to construct, bind a view with helperTo, optionally set
 * finishText, and then call start from CountDownTimer. Each tick disables clicks on the view and
 * shows the remaining whole seconds followed by a suffix string. On finish the view becomes
 * clickable again, shows the finish text and is unbound. Each tick also reports false to the
 * optional listener, and the finish reports true.
 */
package com.oblefen.nightnews.basic.widget;

import android.content.Context;
import android.content.res.Resources;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.oblefen.nightnews.R;

public class CountDownHelper extends CountDownTimer {
    private String finishText;
    private OnCountDownTimerListener listener;
    private TextView target;
    private final String tickSuffixText;

    public interface OnCountDownTimerListener {
        void onCountDownClick(boolean clickable);
    }

    public void setListener(OnCountDownTimerListener onCountDownTimerListener) {
        this.listener = onCountDownTimerListener;
    }

    public CountDownHelper(Context context) {
        // 60000 ms in total with a tick every 1000 ms.
        this(60000L, 1000L, context);
    }

    public CountDownHelper(long millisInFuture, long countDownInterval, Context context) {
        super(millisInFuture, countDownInterval);
        // Both texts are read from resources once, here; a null context fails fast with a
        // NullPointerException.
        if (context != null) {
            Resources resources = context.getResources();
            this.tickSuffixText = resources.getString(R.string.send_code_after);
            this.finishText = resources.getString(R.string.send_code_again);
            return;
        }
        throw new NullPointerException("applicationContext must be not an empty reference!");
    }

    public CountDownHelper helperTo(TextView textView) {
        if (textView != null) {
            this.target = textView;
            return this;
        }
        throw new NullPointerException("Target view must be not an empty reference!");
    }

    /**
     * Replaces the resource default; it takes effect at the next onFinish.
     */
    public CountDownHelper finishText(String str) {
        this.finishText = str;
        return this;
    }

    @Override // android.os.CountDownTimer
    public void onTick(long millisUntilFinished) {
        setClickListener(false);
        TextView textView = this.target;
        if (textView != null) {
            textView.setClickable(false);
            // Integer division drops the fraction, so 59500 ms remaining shows as "59" followed by
            // the suffix.
            this.target.setText((millisUntilFinished / 1000) + this.tickSuffixText);
        }
    }

    @Override // android.os.CountDownTimer
    public void onFinish() {
        setClickListener(true);
        TextView textView = this.target;
        if (textView != null) {
            textView.setClickable(true);
            this.target.setText(this.finishText);
            // Unbinding means a later start only notifies the listener unless helperTo is called
            // again.
            this.target = null;
        }
    }

    private void setClickListener(boolean clickable) {
        OnCountDownTimerListener onCountDownTimerListener = this.listener;
        if (onCountDownTimerListener != null) {
            onCountDownTimerListener.onCountDownClick(clickable);
        }
    }
}
