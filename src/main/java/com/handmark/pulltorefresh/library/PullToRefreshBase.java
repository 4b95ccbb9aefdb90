/*
 * Puts a hidden header above a child view in a vertical LinearLayout, and turns a downward drag at
 * the child's top into a refresh. onInterceptTouchEvent watches each gesture and claims it once it
 * passes the touch slop at the top. onTouchEvent then passes the pull to the header. On release it
 * either calls setRefreshing or hides the header again. mRefreshing blocks new pulls until
 * onRefreshComplete clears it, and subclasses supply the child and the at-top test.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;

/**
 * A vertical layout around one refreshable view: dragging down while that view is at its top shows
 * the header, and releasing past the header's height starts a refresh.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        /**
         * Only PULL_FROM_START and BOTH allow pulling; DISABLED and PULL_FROM_END make the layout
         * ignore all drags, since only a header exists.
         */
        boolean showHeader() {
            return this == PULL_FROM_START || this == BOTH;
        }
    }

    /** The header's look, given by some constructors; the header has one look here. */
    public enum AnimationStyle {
    }

    /** The direction the refreshable view scrolls in. */
    public enum Orientation {
        VERTICAL
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final LoadingLayout mHeader;
    private final T mRefreshableView;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;
    private boolean mRefreshing;
    /**
     * Y of the last ACTION_DOWN seen while intercepting; every pull distance is measured from it.
     */
    private float mDownY;
    /**
     * Set once a drag counts as a pull, which makes onTouchEvent handle the rest of the gesture;
     * cleared on release or cancel.
     */
    private boolean mDragging;

    public PullToRefreshBase(Context context) {
        this(context, (AttributeSet) null);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        this(context);
        mMode = mode;
    }

    public PullToRefreshBase(Context context, Mode mode, AnimationStyle animStyle) {
        this(context, mode);
    }

    /**
     * The header is added first so it sits above the child. The child gets height 0 with weight 1,
     * so it fills whatever space the header leaves. createRefreshableView runs inside this
     * constructor, before a subclass's own field initializers, and getRefreshableViewWrapper is
     * called only after it returns.
     */
    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mHeader = createLoadingLayout(context, Mode.PULL_FROM_START, null);
        mHeader.setVisibility(GONE);
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mRefreshableView = createRefreshableView(context, attrs);
        addView(getRefreshableViewWrapper(), new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** The header shown while pulling and refreshing. */
    protected LoadingLayout createLoadingLayout(Context context, Mode mode, TypedArray attrs) {
        return new LoadingLayout(context, mode, getPullToRefreshScrollDirection(), attrs);
    }

    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    /** True when the refreshable view shows its first row at the top. */
    protected abstract boolean isReadyForPullStart();

    /** The view added below the header; the refreshable view itself unless a subclass wraps it. */
    protected View getRefreshableViewWrapper() {
        return mRefreshableView;
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    /**
     * Setting one listener kind clears the other, so setRefreshing calls at most one of them.
     */
    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    public final boolean isRefreshing() {
        return mRefreshing;
    }

    /** Shows the header and tells the listener, as a released pull does. */
    public final void setRefreshing() {
        // A call while a refresh runs does nothing, so the listener hears once per refresh.
        if (mRefreshing) {
            return;
        }
        mRefreshing = true;
        mHeader.refreshing();
        mHeader.setVisibility(VISIBLE);
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            mOnRefreshListener2.onPullDownToRefresh(this);
        }
    }

    /**
     * There is no check here, so a call while idle just resets the already hidden header.
     */
    public final void onRefreshComplete() {
        mRefreshing = false;
        mHeader.reset();
        mHeader.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While pulling is off or a refresh runs, touches go straight to the child.
        if (!mMode.showHeader() || mRefreshing) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = event.getY();
            mDragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Positive dy means the finger moved down. With a touch slop of 16px, a move 20px down
            // at the list's top sets mDragging; a 10px move, or any move while scrolled, leaves
            // the gesture with the child.
            float dy = event.getY() - mDownY;
            mDragging = dy > ViewConfiguration.get(getContext()).getScaledTouchSlop() && isReadyForPullStart();
        }
        // Once this returns true, the framework routes the rest of the gesture to onTouchEvent.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mDragging) {
            return false;
        }
        float dy = event.getY() - mDownY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The header is GONE before the first move, so its height reads 0 and the share
                // passed is 0 instead of a division by zero.
                mHeader.onPull(mHeader.getHeight() == 0 ? 0 : dy / mHeader.getHeight());
                mHeader.setVisibility(VISIBLE);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                // Only ACTION_UP past the full header height refreshes: a 120px header refreshes
                // on a 150px pull and resets on 80px. A cancel always resets, and a header never
                // laid out has height 0, so then any downward release refreshes.
                if (dy > mHeader.getHeight() && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    setRefreshing();
                } else {
                    mHeader.reset();
                    mHeader.setVisibility(GONE);
                }
                return true;
            default:
                return true;
        }
    }
}
