/*
 * Reuses FeedFragment's list and paging and changes three hooks. The layout becomes a three-column
 * grid, the rows use CpVideoViewHolder, and the requests go to ugcList with 12 per page instead of
 * the channel feed.
 */
package com.draralio.sdk.ui.littlevideo;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.draralio.sdk.entity.MediaList;
import com.draralio.sdk.net.NSubscriber;
import com.draralio.sdk.net.request.YLFeedRequest;
import com.draralio.sdk.ui.cp.CpVideoViewHolder;
import com.draralio.sdk.ui.feed.FeedFragment;
import com.draralio.sdk.uibase.ui.adapter.viewholder.ItemViewHolder;

/**
 * Short videos from the UGC list, three upright covers a row, paged like the feed.
 */
public class LittleVideoFragment extends FeedFragment {
    private static final int PAGE_SIZE = 12;

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        final GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        // The footer sits just after the last item: with 7 videos, position 7 spans all 3 columns,
        // while positions 0 to 6 take one column each.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // the load-more footer takes the whole row
                return position == mList.size() ? manager.getSpanCount() : 1;
            }
        });
        return manager;
    }

    @Override
    protected ItemViewHolder createItemViewHolder() {
        return new CpVideoViewHolder();
    }

    @Override
    protected void request(int loadType, NSubscriber<MediaList> subscriber) {
        // No channel is sent; loadType still picks the first load or a further page.
        YLFeedRequest.instance().ugcList(loadType, PAGE_SIZE, subscriber);
    }
}
