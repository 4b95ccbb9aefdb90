/*
 * Puts fixed header views ahead of another adapter's rows and shifts every position past them.
 * Headers take view types from TYPE_HEADER upward, and each type's offset is the index of its
 * header view. Every other type, position and bind is handed to the inner adapter after the header
 * count is subtracted.
 */
package com.draralio.sdk.uibase.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps an adapter with fixed header views before its rows. Changes of the wrapped adapter are
 * passed on.
 */
public class HeaderAndFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Header i has view type TYPE_HEADER + i, so the inner adapter's own view types must stay
     * below this value or they would be taken for headers.
     */
    private static final int TYPE_HEADER = 100000;
    private final RecyclerView.Adapter mInner;
    private final List<View> mHeaders = new ArrayList<>();

    public HeaderAndFooterAdapter(RecyclerView.Adapter inner) {
        mInner = inner;
        inner.registerAdapterDataObserver(new PassOnObserver(this));
    }

    public void addHeaderView(View view) {
        // Sends no change notification.
        mHeaders.add(view);
    }

    @Override
    public int getItemCount() {
        return mHeaders.size() + mInner.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // With 2 headers, position 1 is header 1, and position 3 goes to inner position 1.
        if (position < mHeaders.size()) return TYPE_HEADER + position;
        return mInner.getItemViewType(position - mHeaders.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type alone identifies the header view, so no position is needed here.
        if (viewType >= TYPE_HEADER) return fixedHolder(mHeaders.get(viewType - TYPE_HEADER));
        return mInner.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header rows are never bound, because their content is the fixed view itself.
        if (position >= mHeaders.size()) mInner.onBindViewHolder(holder, position - mHeaders.size());
    }

    /**
     * Used for header views here and for the footer view in LoadMoreAdapter. Without params the
     * view would not fill the row's width, so it gets full width and wrap-content height.
     */
    static RecyclerView.ViewHolder fixedHolder(View view) {
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    /** Any change of the wrapped adapter refreshes the wrapper. */
    static class PassOnObserver extends RecyclerView.AdapterDataObserver {
        private final RecyclerView.Adapter mOuter;

        PassOnObserver(RecyclerView.Adapter outer) {
            mOuter = outer;
        }

        @Override
        public void onChanged() {
            // Every change from the inner adapter becomes a full refresh of the outer adapter. The
            // outer positions are shifted by the header count, so the inner ranges are never
            // translated.
            mOuter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            mOuter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            mOuter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            mOuter.notifyDataSetChanged();
        }
    }
}
