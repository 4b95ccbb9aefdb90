/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), not served: real, hosts header, content and footer; pull or autoRefresh starts refresh/load-more listeners, finish* slides the parts away. */
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final float DRAG_RATE = 0.5f;

    private View mContent;
    private RefreshHeader mHeader;
    private RefreshFooter mFooter;
    private RefreshState mState = RefreshState.None;
    /** Set from finish* until the header or footer has slid away. */
    private boolean mFinishing;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = true;
    /** Kept for the callers, which all turn it off; load-more starts only from a pull. */
    private boolean mEnableAutoLoadMore = true;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    /** Offset of the content: above 0 the header shows, below 0 the footer. */
    private int mSpinner;
    private float mLastY;
    /** 1 while pulling down, -1 while pulling up, 0 otherwise. */
    private int mDrag;
    private final int mTouchSlop;
    private ValueAnimator mAnimator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && mHeader == null) {
                mHeader = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter && mFooter == null) {
                mFooter = (RefreshFooter) child;
            } else if (mContent == null) {
                mContent = child;
            }
        }
        if (mHeader == null) {
            mHeader = new ClassicsHeader(getContext());
            addView(mHeader.getView());
        }
        if (mFooter == null) {
            mFooter = new ClassicsFooter(getContext());
            addView(mFooter.getView());
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
    }

    public void setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
    }

    public void setEnableAutoLoadMore(boolean enabled) {
        // Only stored; in the library, when this is on, load-more starts by itself once the
        // content scrolls to its end.
        mEnableAutoLoadMore = enabled;
    }

    /** Shows the header and starts a refresh as if pulled; false when refresh is off or busy. */
    public boolean autoRefresh() {
        if (mState != RefreshState.None || !canRefresh()) {
            return false;
        }
        startRefresh();
        return true;
    }

    @Override
    public void finishRefresh() {
        if (mState == RefreshState.Refreshing) {
            finish(mHeader);
        }
    }

    @Override
    public void finishLoadMore() {
        if (mState == RefreshState.Loading) {
            finish(mFooter);
        }
    }

    private void finish(RefreshInternal part) {
        if (mFinishing) {
            return;
        }
        mFinishing = true;
        postDelayed(() -> {
            mFinishing = false;
            setState(RefreshState.None);
            animateSpinner(0);
        }, part.onFinish(this, true));
    }

    /**
     * A refresh here needs a listener; the library starts one without a listener too and finishes
     * it by itself after a pause.
     */
    private boolean canRefresh() {
        return mEnableRefresh && mRefreshListener != null;
    }

    private boolean canLoadMore() {
        return mEnableLoadMore && mLoadMoreListener != null;
    }

    private void startRefresh() {
        animateSpinner(mHeader.getView().getMeasuredHeight());
        setState(RefreshState.Refreshing);
        mHeader.onStartAnimator(this);
        mRefreshListener.onRefresh(this);
    }

    private void startLoadMore() {
        animateSpinner(-mFooter.getView().getMeasuredHeight());
        setState(RefreshState.Loading);
        mFooter.onStartAnimator(this);
        mLoadMoreListener.onLoadMore(this);
    }

    private void setState(RefreshState state) {
        RefreshState old = mState;
        if (old != state) {
            mState = state;
            mHeader.onStateChanged(this, old, state);
            mFooter.onStateChanged(this, old, state);
        }
    }

    private void animateSpinner(int to) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(mSpinner, to);
        mAnimator.setDuration(250);
        mAnimator.addUpdateListener(animation -> {
            mSpinner = (Integer) animation.getAnimatedValue();
            applySpinner();
        });
        mAnimator.start();
    }

    private void applySpinner() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(mSpinner);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int innerWidth = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        boolean unspecified = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED;
        if (mContent != null) {
            mContent.measure(innerWidth, unspecified ? heightMeasureSpec
                    : MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
            if (unspecified) {
                height = mContent.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            }
        }
        for (View part : new View[]{mHeader.getView(), mFooter.getView()}) {
            int lpHeight = part.getLayoutParams().height;
            part.measure(innerWidth, lpHeight > 0 ? MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (mContent != null) {
            mContent.layout(left, top, left + mContent.getMeasuredWidth(), top + mContent.getMeasuredHeight());
        }
        View header = mHeader.getView();
        header.layout(left, top - header.getMeasuredHeight(), left + header.getMeasuredWidth(), top);
        View footer = mFooter.getView();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        footer.layout(left, bottom, left + footer.getMeasuredWidth(), bottom + footer.getMeasuredHeight());
        applySpinner();
    }

    /**
     * Pulls are caught only by intercepting touch events; the library also works as a nested
     * scrolling parent, taking the scroll over when a nested scrolling child reaches its edge.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mLastY = ev.getY();
            mDrag = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            startDragWhenPulled(ev.getY());
        }
        return mDrag != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                mDrag = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDrag == 0) {
                    startDragWhenPulled(ev.getY());
                } else {
                    moveSpinner(ev.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDrag != 0) {
                    release();
                }
                mDrag = 0;
                break;
            default:
                break;
        }
        return true;
    }

    private void startDragWhenPulled(float y) {
        float dy = y - mLastY;
        if (mState != RefreshState.None) {
            return;
        }
        if (dy > mTouchSlop && canRefresh() && !canScroll(mContent, -1)) {
            mDrag = 1;
            mLastY = y;
        } else if (dy < -mTouchSlop && canLoadMore() && !canScroll(mContent, 1)) {
            mDrag = -1;
            mLastY = y;
        }
    }

    private void moveSpinner(float y) {
        int offset = (int) ((y - mLastY) * DRAG_RATE);
        if (mDrag > 0) {
            mSpinner = Math.max(0, offset);
            setState(mSpinner >= mHeader.getView().getMeasuredHeight() ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        } else {
            // Pulling up sets no state, so the footer never hears the pull-up and release-to-load
            // states the library reports; release compares the offset to the footer height
            // instead.
            mSpinner = Math.min(0, offset);
        }
        applySpinner();
    }

    private void release() {
        if (mDrag > 0 && mState == RefreshState.ReleaseToRefresh) {
            startRefresh();
        } else if (mDrag < 0 && -mSpinner >= mFooter.getView().getMeasuredHeight()) {
            startLoadMore();
        } else {
            setState(RefreshState.None);
            animateSpinner(0);
        }
    }

    private static boolean canScroll(View view, int direction) {
        if (view == null || view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }
}
