/*
 * Keeps LittleVideoFragment's requests and paging but shows them in a single linear column. The
 * rows are CpVideoViewHolder set to style 1.
 */
package com.draralio.sdk.ui.littlevideo;

import android.support.v7.widget.RecyclerView;

import com.draralio.sdk.ui.cp.CpVideoViewHolder;
import com.draralio.sdk.uibase.ui.adapter.viewholder.ItemViewHolder;
import com.draralio.sdk.uibase.ui.widget.TryCatchLinearLayoutManager;

/**
 * The short videos one a row, wide, with their titles.
 */
public class KSLittleVideoFragment extends LittleVideoFragment {

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Replaces the three-column grid, so the footer needs no span lookup here.
        return new TryCatchLinearLayoutManager(getContext());
    }

    @Override
    protected ItemViewHolder createItemViewHolder() {
        CpVideoViewHolder holder = new CpVideoViewHolder();
        holder.setStyle(1);
        return holder;
    }
}
