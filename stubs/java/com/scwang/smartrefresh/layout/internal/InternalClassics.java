/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), not served: base of the classic header and footer: arrow, progress and title views. */
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.util.SmartUtil;

public abstract class InternalClassics<T extends InternalClassics<T>> extends RelativeLayout implements RefreshInternal {

    protected TextView mTitleText;
    protected ImageView mArrowView;
    protected ImageView mProgressView;
    protected ArrowDrawable mArrowDrawable;
    protected PaintDrawable mProgressDrawable;
    protected SpinnerStyle mSpinnerStyle = SpinnerStyle.Translate;
    protected int mFinishDuration = 500;
    protected int mPaddingTop = SmartUtil.dp2px(20);
    protected int mPaddingBottom = SmartUtil.dp2px(20);

    public InternalClassics(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** For parts without a layout of their own: arrow, progress and title in a centred row. */
    protected void buildViews(CharSequence title) {
        LinearLayout row = new LinearLayout(getContext());
        row.setGravity(Gravity.CENTER_VERTICAL);
        int size = SmartUtil.dp2px(20);
        mArrowView = new ImageView(getContext());
        mArrowDrawable = new ArrowDrawable();
        mArrowDrawable.setColor(0xff666666);
        mArrowView.setImageDrawable(mArrowDrawable);
        row.addView(mArrowView, new LinearLayout.LayoutParams(size, size));
        // No drawable is ever set on this view and mProgressDrawable stays null, so the view stays
        // empty and onStartAnimator finds nothing to start. SmartRefreshLayout's classic header
        // and footer set a spinning progress drawable on it.
        mProgressView = new ImageView(getContext());
        mProgressView.setVisibility(GONE);
        row.addView(mProgressView, new LinearLayout.LayoutParams(size, size));
        mTitleText = new TextView(getContext());
        mTitleText.setTextColor(0xff666666);
        mTitleText.setTextSize(16);
        mTitleText.setText(title);
        mTitleText.setPadding(SmartUtil.dp2px(10), 0, 0, 0);
        row.addView(mTitleText);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(row, lp);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setPadding(getPaddingLeft(), mPaddingTop, getPaddingRight(), mPaddingBottom);
    }

    @SuppressWarnings("unchecked")
    public T setPrimaryColor(int color) {
        setBackgroundColor(color);
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setAccentColor(int color) {
        mTitleText.setTextColor(color);
        if (mArrowDrawable != null) {
            mArrowDrawable.setColor(color);
        }
        if (mProgressDrawable != null) {
            mProgressDrawable.setColor(color);
        }
        return (T) this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout) {
        mProgressView.setVisibility(VISIBLE);
        Drawable drawable = mProgressView.getDrawable();
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        Drawable drawable = mProgressView.getDrawable();
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).stop();
        }
        mProgressView.setVisibility(GONE);
        return mFinishDuration;
    }
}
