/*
 * Position is read at click time through getAdapterPosition, not fixed at bind, so it follows
 * inserts and removals.
 */
package cn.v6.sixrooms.hall.adapter;

import android.view.View;

import com.evlavo.base.ViewHolder;

/**
 * A tapped room card goes, with its position, to the adapter's listener.
 */
class HostItemClick implements View.OnClickListener {

    private final HostsAdapter adapter;
    private final ViewHolder holder;

    HostItemClick(HostsAdapter adapter, ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int position = holder.getAdapterPosition();
        // A missing listener drops the click. So do NO_POSITION (-1) during a pending layout and
        // an index past a shrunken list.
        if (adapter.itemClickListener != null && position >= 0 && position < adapter.liveItems.size()) {
            adapter.itemClickListener.onClick(adapter.liveItems.get(position), position);
        }
    }
}
