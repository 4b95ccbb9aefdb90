/*
 * Adapter whose rows come from delegates kept in a SparseArray keyed by view type, plus up to
 * three special rows: a header first, an empty view in place of the items when there are none, and
 * a load-more footer last. getItemCount and getItemViewType lay out those slots. Header and empty
 * rows get a plain FrameLayout container into which the current view is moved at bind time. Item
 * rows are inflated and bound by the matching delegate, and the click listener is attached on each
 * bind.
 */
package com.evlavo;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evlavo.base.ItemViewDelegate;
import com.evlavo.base.ViewHolder;
import com.evlavo.delegate.AutoLoadMoreFooterDelegate;

import java.util.List;

/**
 * Recycler adapter whose rows are drawn by delegates, each chosen by its view type. Around the items
 * it can show a header, an empty view (when there are no items) and the load-more footer.
 */
public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    /**
     * The three reserved types sit at the bottom of the int range, away from the keys that
     * addItemViewDelegate hands out from 0 upward.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_EMPTY = Integer.MIN_VALUE + 1;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 2;

    protected Context mContext;
    protected LayoutInflater mInflater;
    /**
     * Shared with the caller; changes to it show only after a notify call.
     */
    protected List<T> mDatas;

    private final SparseArray<ItemViewDelegate<T>> mDelegates = new SparseArray<>();
    private View mHeaderView;
    private View mEmptyView;
    private AutoLoadMoreFooterDelegate mFooter;
    private OnItemClickListener mOnItemClickListener;

    /** An item row was tapped: its position among the items. */
    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mDatas = datas;
    }

    public MultiItemTypeAdapter<T> addItemViewDelegate(ItemViewDelegate<T> delegate) {
        // The key is the current delegate count, so the first delegate gets 0 and the second gets
        // 1.
        return addItemViewDelegate(mDelegates.size(), delegate);
    }

    public MultiItemTypeAdapter<T> addItemViewDelegate(int viewType, ItemViewDelegate<T> delegate) {
        // An existing delegate with the same key is replaced.
        mDelegates.put(viewType, delegate);
        return this;
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyDataSetChanged();
    }

    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        notifyDataSetChanged();
    }

    /** The load-more footer shown after the items; null removes it. */
    public void setLoadMoreFooter(AutoLoadMoreFooterDelegate footer) {
        mFooter = footer;
        notifyDataSetChanged();
    }

    public AutoLoadMoreFooterDelegate getLoadMoreFooter() {
        return mFooter;
    }

    /** Position of the footer row, or -1 when there is none. */
    public int getFooterPosition() {
        // The footer is always the last row, after the header and either the items or the empty
        // view.
        return mFooter == null ? -1 : getItemCount() - 1;
    }

    private int headerCount() {
        return mHeaderView == null ? 0 : 1;
    }

    private boolean showEmpty() {
        // The empty view replaces the items only when one is set and the list is null or empty.
        return mEmptyView != null && dataCount() == 0;
    }

    private int dataCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public int getItemCount() {
        // With a header, no items, an empty view and a footer, the count is 1 + 1 + 1 = 3. With 5
        // items, a header and a footer it is 7.
        return headerCount() + (showEmpty() ? 1 : dataCount()) + (mFooter == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerCount()) {
            return TYPE_HEADER;
        }
        // The footer is checked before the empty state; otherwise the empty row would claim the
        // footer's position as well.
        if (position == getFooterPosition()) {
            return TYPE_FOOTER;
        }
        if (showEmpty()) {
            return TYPE_EMPTY;
        }
        // Item index is the position minus the header row, so with a header, position 1 is item 0.
        int index = position - headerCount();
        T item = mDatas.get(index);
        for (int i = 0; i < mDelegates.size(); i++) {
            // SparseArray walks its keys in ascending order, so the delegate with the lowest key
            // that accepts the item wins.
            if (mDelegates.valueAt(i).isForViewType(item, index)) {
                return mDelegates.keyAt(i);
            }
        }
        throw new IllegalArgumentException("no ItemViewDelegate for position " + index);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and empty rows get an empty full-width container. The real view is put in at bind
        // time, so a view set later can be swapped in.
        if (viewType == TYPE_HEADER || viewType == TYPE_EMPTY) {
            FrameLayout container = new FrameLayout(parent.getContext());
            container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ViewHolder(container);
        }
        if (viewType == TYPE_FOOTER) {
            // The footer row is inflated from the footer delegate's own layout.
            return new ViewHolder(mInflater.inflate(mFooter.getItemViewLayoutId(), parent, false));
        }
        ItemViewDelegate<T> delegate = mDelegates.get(viewType);
        View itemView = mInflater.inflate(delegate.getItemViewLayoutId(), parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        // Per-holder setup runs once here, not on every bind.
        delegate.onViewHolderCreate(holder, itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The type stored on the holder is used rather than a recomputed one.
        int viewType = holder.getItemViewType();
        if (viewType == TYPE_FOOTER) {
            mFooter.convert(holder);
        } else if (viewType == TYPE_HEADER || viewType == TYPE_EMPTY) {
            View view = viewType == TYPE_HEADER ? mHeaderView : mEmptyView;
            ViewGroup container = (ViewGroup) holder.itemView;
            // The view is moved only when the container does not already hold it. It is first
            // removed from any other parent, since a view can have only one parent and addView
            // would throw otherwise.
            if (container.getChildCount() == 0 || container.getChildAt(0) != view) {
                container.removeAllViews();
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                // The view's layout params are replaced with FrameLayout ones, full width and
                // wrap-content height, to fit the container.
                view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                container.addView(view);
            }
        } else {
            final int index = position - headerCount();
            mDelegates.get(viewType).convert(holder, mDatas.get(index), index);
            if (mOnItemClickListener != null) {
                final ViewHolder itemHolder = holder;
                // The listener is attached only if one was set before this bind. It reports the
                // item index computed at bind time, not the adapter position.
                holder.itemView.setOnClickListener(v -> mOnItemClickListener.onItemClick(v, itemHolder, index));
            }
        }
    }
}
