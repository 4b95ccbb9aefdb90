/*
 * A covering panel with a centred spinner and a centred message; only one of the two is visible at
 * a time. show() means loading, show(Type) means an error or empty message, and a tap on the
 * message goes back to loading and calls the retry listener.
 */
package com.draralio.sdk.uibase.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.draralio.sdk.uibase.R;

/**
 * Covers a list while it loads (a spinner) or when it failed or is empty (a line to tap for a
 * retry).
 */
public class LoadingView extends FrameLayout {
    public enum Type {
        NONET, NODATA
    }

    public interface OnRetryListener {
        void onRetry();
    }

    private final ProgressBar mProgressBar;
    private final TextView mMessage;
    private OnRetryListener mOnRetryListener;

    public LoadingView(Context context) {
        this(context, null);
    }

    /**
     * Both children are centred in the frame, and the view starts in the loading state.
     */
    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mProgressBar = new ProgressBar(context);
        mMessage = new TextView(context);
        addView(mProgressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(mMessage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Without a listener the tap does nothing and the message stays. With one, the spinner is
        // shown before onRetry, so the listener can later call show(Type) or dismiss.
        mMessage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnRetryListener == null) return;
                show();
                mOnRetryListener.onRetry();
            }
        });
        // A clickable view consumes touches, so taps on the panel do not reach the views beneath
        // it.
        setClickable(true);
        show();
    }

    public void setOnRetryListener(OnRetryListener listener) {
        mOnRetryListener = listener;
    }

    public void show() {
        setVisibility(VISIBLE);
        mProgressBar.setVisibility(VISIBLE);
        mMessage.setVisibility(GONE);
    }

    public void show(Type type) {
        setVisibility(VISIBLE);
        mProgressBar.setVisibility(GONE);
        mMessage.setVisibility(VISIBLE);
        // Only NONET picks the no-network text; any other type shows the no-data text.
        mMessage.setText(type == Type.NONET ? R.string.yl_ub_no_net : R.string.yl_ub_no_data);
    }

    public void dismiss() {
        setVisibility(GONE);
    }
}
