/*
 * Vertical layout that wraps an AbsListView child and adds a progress bar above it as a header and
 * one below it as a footer. onInterceptTouchEvent watches moves without taking the gesture. A
 * downward drag past the touch slop while the list is at its top shows the header and calls the
 * header listener. onScroll calls the footer listener once the last item is fully in view. Each
 * side stays in its refreshing state, and does not fire again, until onHeaderRefreshComplete or
 * onFooterRefreshComplete is called; either side can be banned.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * Holds a list (its child) and asks for the next page when the list is scrolled to its end, showing a
 * footer until onFooterRefreshComplete; pulling up can be banned. A pull down on the list at its top
 * asks for a refresh, showing a header until onHeaderRefreshComplete; it can be banned too.
 */
public class ReplyWeiBoListView extends LinearLayout implements AbsListView.OnScrollListener {

    public interface OnFooterRefreshListener {
        void onFooterRefresh(ReplyWeiBoListView view);
    }

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(ReplyWeiBoListView view);
    }

    private OnFooterRefreshListener mListener;
    private boolean mBanPullUp;
    private boolean mFooterRefreshing;
    private ProgressBar mFooter;
    private OnHeaderRefreshListener mHeaderListener;
    private boolean mBanPullDown;
    private boolean mHeaderRefreshing;
    private ProgressBar mHeader;
    /**
     * The AbsListView child found at inflate time; while it is null, pull-down never triggers.
     */
    private AbsListView mList;
    /**
     * Y of the last ACTION_DOWN seen while intercepting; moves are measured from it.
     */
    private float mDownY;

    public ReplyWeiBoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // If several children are AbsListViews, each gets this layout as its scroll listener, but
        // only the last one is kept in mList.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof AbsListView) {
                mList = (AbsListView) getChildAt(i);
                mList.setOnScrollListener(this);
            }
        }
        mHeader = new ProgressBar(getContext());
        mHeader.setVisibility(GONE);
        // Index 0 puts the header above the list; the footer, added without an index, goes after
        // all other children.
        addView(mHeader, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mFooter = new ProgressBar(getContext());
        mFooter.setVisibility(GONE);
        addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void isBanPullToRefresh(boolean ban) {
        mBanPullDown = ban;
    }

    public void isBanPullUpRefresh(boolean ban) {
        mBanPullUp = ban;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        mListener = listener;
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        mHeaderListener = listener;
    }

    /**
     * mHeader exists only after onFinishInflate, so this must not be called earlier; the same
     * holds for onFooterRefreshComplete.
     */
    public void onHeaderRefreshComplete() {
        mHeaderRefreshing = false;
        mHeader.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !mBanPullDown && !mHeaderRefreshing
                && mHeaderListener != null && mList != null && !mList.canScrollVertically(-1)
                && ev.getY() - mDownY > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            // Runs at most once per refresh, because mHeaderRefreshing blocks further moves until
            // onHeaderRefreshComplete. Example: with a slop of 24 px, a finger moving from y=100
            // to y=130 while the list cannot scroll up triggers it, but y=120 does not.
            mHeaderRefreshing = true;
            mHeader.setVisibility(VISIBLE);
            mHeaderListener.onHeaderRefresh(this);
        }
        // Always false, so the list keeps receiving the whole gesture and this layout only watches
        // it.
        return false;
    }

    public void onFooterRefreshComplete() {
        mFooterRefreshing = false;
        mFooter.setVisibility(GONE);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Goes on only when the last adapter item is on screen. Example: first 10 plus 8 visible
        // is 18 of 18 items and passes, while 17 of 18 returns.
        if (mBanPullUp || mFooterRefreshing || mListener == null || totalItemCount == 0
                || firstVisibleItem + visibleItemCount < totalItemCount) {
            return;
        }
        View last = view.getChildAt(view.getChildCount() - 1);
        // The last child's bottom must lie inside the list and the list must be able to scroll up,
        // so a list that fits on one screen never asks for more.
        if (last != null && last.getBottom() <= view.getHeight() && view.canScrollVertically(-1)) {
            // The flag is set before the listener is called, so scroll events during the load do
            // not fire again.
            mFooterRefreshing = true;
            mFooter.setVisibility(VISIBLE);
            mListener.onFooterRefresh(this);
        }
    }
}
