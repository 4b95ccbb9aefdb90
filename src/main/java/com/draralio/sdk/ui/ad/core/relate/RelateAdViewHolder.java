/*
 * Binds AdEntity rows. onCreateViewHolder inflates yl_ad_layout_img, and onBindViewHolder loads
 * the first material's image into iv_icon.
 */
package com.draralio.sdk.ui.ad.core.relate;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.ad.entity.AdEntity;
import com.draralio.sdk.uibase.ui.adapter.viewholder.ItemViewHolder;
import com.draralio.sdk.uibase.util.ImageLoader;

/**
 * An ad row among the related videos: the image of its first material.
 */
public class RelateAdViewHolder extends ItemViewHolder<AdEntity, RelateAdViewHolder.Holder> {

    @Override
    public Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return new Holder(inflater.inflate(R.layout.yl_ad_layout_img, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int innerPosition, AdEntity data) {
        // An ad without materials is skipped, and no image is loaded for it.
        if (data.getMaterials() == null || data.getMaterials().isEmpty()) return;
        ImageLoader.load(holder.icon, data.getMaterials().get(0).getImg());
    }

    public static class Holder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per row, so binding never repeats findViewById.
         */
        final ImageView icon;

        Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
        }
    }
}
