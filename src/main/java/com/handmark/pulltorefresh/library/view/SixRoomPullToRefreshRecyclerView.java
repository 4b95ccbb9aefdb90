/*
 * Wraps the RecyclerView in a FrameLayout so overlay layouts can sit above it, and drives a
 * load-more footer held by a MultiItemTypeAdapter. Scroll and layout callbacks both run
 * checkLoadMore. It switches the footer to loading and calls the listener once the footer position
 * is visible. The caller then reports the page's result, and only the default status lets a later
 * check load again. Nothing here works until a MultiItemTypeAdapter and a LinearLayoutManager are
 * on the list.
 */
package com.handmark.pulltorefresh.library.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.evlavo.MultiItemTypeAdapter;
import com.evlavo.delegate.AutoLoadMoreFooterDelegate;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh RecyclerView with a load-more footer: when the footer comes into view (by scrolling,
 * or because the page is short) it turns to "loading" and the OnFooterFuncListener loads the next page; the page's result sets
 * the footer back (onLoadReset), to its end (onLoadEnd) or to an error that retries on a tap.
 * Layouts can be laid over the list (empty, loading, error) with setEmptyView / hideView.
 */
public class SixRoomPullToRefreshRecyclerView extends PullToRefreshBase<RecyclerView> {

    public interface OnFooterFuncListener {
        void onAutoLoadMore();
    }

    /**
     * Assigned in createRefreshableView, which runs inside the base constructor. It has no
     * initializer, because an initializer would run after super() and reset it to null.
     */
    private FrameLayout mWrapper;
    /**
     * Overlay views by layout id, kept after hideView so setEmptyView reuses the same instance.
     */
    private final SparseArray<View> mOverlays = new SparseArray<>();
    private OnFooterFuncListener mOnFooterFuncListener;
    /**
     * Read by checkLoadMore. Setting it while no MultiItemTypeAdapter is on the list only records
     * the flag.
     */
    private boolean mAutoLoadMoreEnabled;
    private int mOffset;

    public SixRoomPullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setId(com.handmark.pulltorefresh.library.R.id.recyclerview);
        // Every scroll step rechecks; the status check in checkLoadMore keeps this to one load per
        // page.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                checkLoadMore();
            }
        });
        // a short page shows the footer without any scrolling
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(this::checkLoadMore);
        // Built here rather than in a constructor, because the base constructor asks for the
        // wrapper right after this returns.
        mWrapper = new FrameLayout(context);
        mWrapper.addView(recyclerView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return recyclerView;
    }

    @Override
    protected View getRefreshableViewWrapper() {
        return mWrapper;
    }

    @Override
    protected boolean isReadyForPullStart() {
        return !getRefreshableView().canScrollVertically(-1);
    }

    public void setOnFooterFuncListener(OnFooterFuncListener listener) {
        mOnFooterFuncListener = listener;
    }

    /** Gives the list's adapter the load-more footer (the adapter must be set first). */
    public void setAutoLoadMoreEnabled(boolean enabled) {
        mAutoLoadMoreEnabled = enabled;
        MultiItemTypeAdapter<?> adapter = adapter();
        if (adapter != null) {
            // Passing false removes the footer. An adapter set later gets no footer until this is
            // called again.
            adapter.setLoadMoreFooter(enabled ? new AutoLoadMoreFooterDelegate(this::loadMore) : null);
        }
    }

    /** The pull distance kept around the list, as the list's item spacing. */
    public void setOffset(int offset) {
        mOffset = offset;
        // Pads only the wrapper's top, which moves the list and every overlay down together.
        mWrapper.setPadding(0, mOffset, 0, 0);
    }

    public void addHeaderView(View headerView) {
        // Needs a MultiItemTypeAdapter already on the list.
        adapter().setHeaderView(headerView);
    }

    /** The page loaded; more may follow. */
    public void onLoadReset() {
        setFooterStatus(AutoLoadMoreFooterDelegate.STATUS_DEFAULT);
    }

    /** No more pages. */
    public void onLoadEnd() {
        setFooterStatus(AutoLoadMoreFooterDelegate.STATUS_END);
    }

    public void onLoadError() {
        setFooterStatus(AutoLoadMoreFooterDelegate.STATUS_ERROR);
    }

    public void onShowFootView(boolean show) {
        // Both results stop auto loading, because checkLoadMore only loads from STATUS_DEFAULT.
        setFooterStatus(show ? AutoLoadMoreFooterDelegate.STATUS_END : AutoLoadMoreFooterDelegate.STATUS_HIDE);
    }

    /** Lays the layout over the list (once per layout) and returns its view. */
    public View setEmptyView(int layoutId) {
        View view = mOverlays.get(layoutId);
        if (view == null) {
            // Inflating against mWrapper without attaching gives the view FrameLayout params. It
            // is added last, so it draws over the list.
            view = LayoutInflater.from(getContext()).inflate(layoutId, mWrapper, false);
            mOverlays.put(layoutId, view);
        }
        // A view that is still attached is not added again, so repeated calls leave one copy.
        if (view.getParent() == null) {
            mWrapper.addView(view);
        }
        return view;
    }

    public void hideView(int layoutId) {
        View view = mOverlays.get(layoutId);
        if (view != null) {
            // The cached view is kept, so its state remains when setEmptyView shows it again.
            mWrapper.removeView(view);
        }
    }

    private MultiItemTypeAdapter<?> adapter() {
        RecyclerView.Adapter<?> adapter = getRefreshableView().getAdapter();
        // Any other adapter type counts as none, so the footer methods then do nothing.
        return adapter instanceof MultiItemTypeAdapter ? (MultiItemTypeAdapter<?>) adapter : null;
    }

    private void setFooterStatus(int status) {
        MultiItemTypeAdapter<?> adapter = adapter();
        if (adapter != null && adapter.getLoadMoreFooter() != null) {
            adapter.getLoadMoreFooter().setCurrentStatus(status);
            // notifyDataSetChanged rebinds every row so the footer redraws in its new status. The
            // layout pass that follows fires the global layout listener, and the status check
            // stops that from looping.
            adapter.notifyDataSetChanged();
        }
    }

    private void checkLoadMore() {
        MultiItemTypeAdapter<?> adapter = adapter();
        RecyclerView.LayoutManager manager = getRefreshableView().getLayoutManager();
        // Loads only if enabled, a footer exists in its default status, the layout manager is
        // linear and more than one item is counted.
        if (!mAutoLoadMoreEnabled || adapter == null || adapter.getLoadMoreFooter() == null
                || !(manager instanceof LinearLayoutManager)
                || adapter.getLoadMoreFooter().getCurrentStatus() != AutoLoadMoreFooterDelegate.STATUS_DEFAULT
                || adapter.getItemCount() <= 1) {
            return;
        }
        // With the footer at position 20, a last visible position of 20 loads; 19 waits for more
        // scrolling.
        if (((LinearLayoutManager) manager).findLastVisibleItemPosition() >= adapter.getFooterPosition()) {
            loadMore();
        }
    }

    private void loadMore() {
        // The status changes before the listener runs, so checks fired during the load return
        // early.
        setFooterStatus(AutoLoadMoreFooterDelegate.STATUS_LOADING);
        if (mOnFooterFuncListener != null) {
            mOnFooterFuncListener.onAutoLoadMore();
        }
    }
}
