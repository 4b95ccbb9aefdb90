/*
 * Placeholder row shown for a NoCommentEntity: a full-width text, centred and padded, built in
 * code with fixed text, so binding has nothing to do.
 */
package com.draralio.sdk.ui.comment.list;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draralio.sdk.entity.comment.NoCommentEntity;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.uibase.ui.adapter.viewholder.ItemViewHolder;

/**
 * The "no comment yet" row.
 */
public class NoCommentViewHolder extends ItemViewHolder<NoCommentEntity, RecyclerView.ViewHolder> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setGravity(Gravity.CENTER);
        // Turns 32 dp into pixels: at density 3 that is 96 px on every side, with any fraction cut
        // off by the cast.
        int padding = (int) (32 * view.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setText(R.string.yl_no_comment);
        // An empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int innerPosition, NoCommentEntity data) {
    }
}
