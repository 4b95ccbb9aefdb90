/*
 * Creates video rows from yl_item_media and binds a MediaInfo to each, also storing the item on
 * the holder.
 */
package com.draralio.sdk.ui.video.normal;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.draralio.sdk.entity.MediaInfo;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.uibase.ui.adapter.viewholder.ItemViewHolder;
import com.draralio.sdk.uibase.util.ImageLoader;

/**
 * A video row: cover, title, provider.
 */
public class MediaDetailViewHolder extends ItemViewHolder<MediaInfo, InnerViewHolder> {

    @Override
    public InnerViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new InnerViewHolder(inflater.inflate(R.layout.yl_item_media, parent, false));
    }

    @Override
    public void onBindViewHolder(InnerViewHolder holder, int innerPosition, MediaInfo data) {
        // Stored on the holder so the row always carries the video it now shows, even after
        // recycling.
        holder.mMediaInfo = data;
        holder.title.setText(data.getTitle());
        // A missing provider shows an empty name instead of leaving the text from an earlier item.
        holder.cp.setText(data.getProvider() == null ? "" : data.getProvider().getName());
        ImageLoader.load(holder.cover, data.getImage());
    }
}
