/*
 * Holds a video row's cover, title and provider views, plus the MediaInfo last bound to it, so
 * code holding the row can reach its video.
 */
package com.draralio.sdk.ui.video.normal;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.draralio.sdk.entity.MediaInfo;
import com.draralio.sdk.ui.R;

/**
 * A video row (made by MediaDetailViewHolder) and the video it shows.
 */
public class InnerViewHolder extends RecyclerView.ViewHolder {
    /**
     * Public and replaced on every bind by MediaDetailViewHolder.
     */
    public MediaInfo mMediaInfo;
    final ImageView cover;
    final TextView title;
    final TextView cp;

    public InnerViewHolder(View itemView) {
        super(itemView);
        cover = itemView.findViewById(R.id.yl_media_cover);
        title = itemView.findViewById(R.id.yl_media_title);
        cp = itemView.findViewById(R.id.yl_media_cp);
    }
}
