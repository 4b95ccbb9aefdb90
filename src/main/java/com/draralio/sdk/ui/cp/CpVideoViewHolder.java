/*
 * Binds a MediaInfo into a cover-image card for a RecyclerView, filling the cover, the title and a
 * shortened like count. The card layout is chosen in the InnerViewHolder constructor from the
 * style field. Because of that, setStyle only affects holders created after it is called, and
 * existing holders keep their sizing.
 */
package com.draralio.sdk.ui.cp;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draralio.sdk.common.util.FSScreen;
import com.draralio.sdk.entity.MediaInfo;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.uibase.ui.adapter.viewholder.ItemViewHolder;
import com.draralio.sdk.uibase.util.ImageLoader;

public class CpVideoViewHolder extends ItemViewHolder<MediaInfo, CpVideoViewHolder.InnerViewHolder> {
    /**
     * 0 selects a portrait card sized to a third of the screen width; any other value selects a
     * full-width 16:9 card with the title and overlay shown.
     */
    private int style = 0;

    public CpVideoViewHolder() {
    }

    @Override
    public InnerViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.yl_cpdetail_holder, null);
        return new InnerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(InnerViewHolder holder, int innerPosition, MediaInfo data) {
        ImageLoader.load(holder.cover, data.getImage());
        holder.title.setText(data.getTitle());
        holder.likeNum.setText(toRoundString(data.getLike_num()));
    }


    public void setStyle(int style){
        this.style = style;
    }

    public class InnerViewHolder extends RecyclerView.ViewHolder {
        private ImageView cover;
        private ImageView coverLayer;
        private RelativeLayout coverContainer;
        private TextView title;
        private TextView likeNum;

        public InnerViewHolder(View itemView) {
            super(itemView);
            coverLayer = itemView.findViewById(R.id.iv_cover_layer);
            coverContainer = itemView.findViewById(R.id.rl_cover);
            title = itemView.findViewById(R.id.tv_media_title);
            cover = itemView.findViewById(R.id.iv_cover);
            if(style==0){
                coverLayer.setVisibility(View.GONE);
                title.setVisibility(View.GONE);
                // Integer math, e.g. a 1080-pixel-wide screen gives width 360 and height 360*16/9
                // = 640.
                coverContainer.getLayoutParams().height = FSScreen.getScreenWidth(cover.getContext()) / 3 * 16 / 9;
                coverContainer.getLayoutParams().width = FSScreen.getScreenWidth(cover.getContext()) / 3;
            }else {
                title.setVisibility(View.VISIBLE);
                coverLayer.setVisibility(View.VISIBLE);
                cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Only the height is set, e.g. 1080*9/16 = 607 on a 1080-pixel-wide screen; the
                // width comes from the layout.
                coverContainer.getLayoutParams().height = FSScreen.getScreenWidth(cover.getContext()) * 9 / 16;
            }
            coverLayer = itemView.findViewById(R.id.iv_cover_layer);
            likeNum = itemView.findViewById(R.id.tv_like_count);
        }

    }

    // Counts of 10000 and above are shown in units of "w" with one decimal digit
    private String toRoundString(int num) {
        // The decimal digit is truncated, not rounded, and a zero digit is dropped: 12345 gives
        // "1.2w", 19999 gives "1.9w" and 20500 gives "2w".
        if (num < 10000) {
            return num + "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(num / 10000);
        int k = num / 1000 % 10;
        if (k != 0) {
            sb.append(".").append(k);
        }
        sb.append("w");
        return sb.toString();
    }
}
