/*
 * Appends one footer row, the LoadMoreView, after the inner adapter's rows and drives paging
 * through the listener. A request starts when the footer or one of the last preLoadNum rows is
 * bound, and mLoading blocks any further request. Any change to the inner adapter reaches this
 * adapter as a full refresh, which clears mLoading and, if the footer is still attached, checks
 * again on the next frame.
 */
package com.draralio.sdk.uibase.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Adds a load-more footer after the wrapped adapter's rows. Binding the footer, or one of the last
 * preLoadNum rows, asks the listener for more; no second request goes out until this adapter is
 * notified of a change.
 */
public class LoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The inner adapter's view types must not equal this value, or those rows would be built as
     * the footer.
     */
    private static final int TYPE_FOOTER = 200000;
    private final RecyclerView.Adapter mInner;
    private final LoadMoreView mLoadMoreView;
    private OnLoadMoreListener mOnLoadMoreListener;
    private int mPreLoadNum;
    /**
     * Set when a request goes out and cleared only in onDataChanged. A load that never changes the
     * data therefore blocks every later request.
     */
    private boolean mLoading;

    public interface OnLoadMoreListener {
        void onLoadMoreRequested();

        boolean hasMoreData();

        /** 1: show loading, 2: show no more data, 3: hide the footer. */
        void load(int type);

        boolean noData();
    }

    public LoadMoreAdapter(RecyclerView.Adapter inner, LoadMoreView loadMoreView) {
        mInner = inner;
        mLoadMoreView = loadMoreView;
        // Inner changes are passed on as notifyDataSetChanged on this adapter, and the observer
        // below turns that into onDataChanged.
        inner.registerAdapterDataObserver(new HeaderAndFooterAdapter.PassOnObserver(this));
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                onDataChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                onDataChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                onDataChanged();
            }
        });
    }

    /**
     * A change ends the running load. If the footer is still on screen after the next layout, the
     * next page is asked for (or the footer shows that there is none).
     */
    private void onDataChanged() {
        mLoading = false;
        // If the footer is off screen, nothing is asked for now; the next bind of a trailing row
        // triggers the load instead.
        if (mLoadMoreView.getParent() == null) return;
        // The post runs the check after the pending layout. Only a footer that stays attached once
        // the new rows are in place (the list is still too short to fill the screen) asks for the
        // next page.
        mLoadMoreView.post(new Runnable() {
            @Override
            public void run() {
                if (mLoadMoreView.getParent() != null) loadMore();
            }
        });
    }

    public void setPreLoadNum(int preLoadNum) {
        mPreLoadNum = preLoadNum;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    @Override
    public int getItemCount() {
        // The footer row is always counted, even when the inner adapter is empty.
        return mInner.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == mInner.getItemCount() ? TYPE_FOOTER : mInner.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) return HeaderAndFooterAdapter.fixedHolder(mLoadMoreView);
        return mInner.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < mInner.getItemCount()) mInner.onBindViewHolder(holder, position);
        // With 20 inner rows and preLoadNum 3, binding positions 17 to 20 calls loadMore, where
        // position 20 is the footer. With preLoadNum 0, only the footer triggers it.
        if (position >= mInner.getItemCount() - mPreLoadNum) loadMore();
    }

    private void loadMore() {
        if (mOnLoadMoreListener == null || mLoading) return;
        // The listener is checked in a fixed order: no data at all hides the footer, no further
        // page shows the end text, and otherwise the footer shows loading and the request is made.
        if (mOnLoadMoreListener.noData()) {
            mOnLoadMoreListener.load(3);
        } else if (!mOnLoadMoreListener.hasMoreData()) {
            mOnLoadMoreListener.load(2);
        } else {
            mLoading = true;
            mOnLoadMoreListener.load(1);
            mOnLoadMoreListener.onLoadMoreRequested();
        }
    }
}
