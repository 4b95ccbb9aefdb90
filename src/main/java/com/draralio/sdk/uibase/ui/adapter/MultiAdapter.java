/*
 * Adapter for a list with several item classes. Each registered ItemViewHolder is picked by
 * testing the item against it, and its index in the registration list is the view type. Creation
 * and binding are forwarded to that ItemViewHolder. A click on any row reports the row's current
 * adapter position to the listener.
 */
package com.draralio.sdk.uibase.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draralio.sdk.uibase.ui.adapter.viewholder.ItemViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a list of mixed items: each item gets the first registered ItemViewHolder that takes its
 * type. The list is shared, not copied.
 */
public class MultiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The index of a holder in this list is the view type it serves, so holders must be registered
     * before rows are created.
     */
    private final List<ItemViewHolder> mHolders = new ArrayList<>();
    private List mItems = new ArrayList();
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);
    }

    public void register(ItemViewHolder holder) {
        mHolders.add(holder);
    }

    public void set(List items) {
        // The list is stored as given and no notification is sent.
        mItems = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = mItems.get(position);
        for (int i = 0; i < mHolders.size(); i++) {
            // The first match wins. A holder for a broad type registered earlier takes all items
            // that a narrower holder registered later would also accept.
            if (mHolders.get(i).isForViewType(item)) return i;
        }
        // An item no registered holder accepts fails at layout time rather than being skipped.
        throw new IllegalStateException("no ItemViewHolder for " + item.getClass());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerView.ViewHolder holder = mHolders.get(viewType)
                .onCreateViewHolder(LayoutInflater.from(parent.getContext()), parent, viewType);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is read at click time, so it follows moves made after binding.
                    // For a row being removed it can be RecyclerView.NO_POSITION (-1).
                    mOnItemClickListener.onItemClick(v, holder, holder.getAdapterPosition());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder is chosen again from the item, by the same first-match search as
        // getItemViewType.
        mHolders.get(getItemViewType(position)).onBindViewHolder(holder, position, mItems.get(position));
    }
}
