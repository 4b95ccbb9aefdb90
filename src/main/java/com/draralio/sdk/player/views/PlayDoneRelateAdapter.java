/*
 * Shows a list of PlayData as cards whose size follows the layout manager's width. Each card is a
 * third of that width, its still is 16:9, and 30 dp of extra height holds the title. The still
 * image is loaded with Glide on every bind, and a click on a card passes that card's PlayData to
 * the registered listener.
 */
package com.draralio.sdk.player.views;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.draralio.sdk.common.util.FSScreen;
import com.draralio.sdk.player.R;
import com.draralio.sdk.player.entity.PlayData;

import java.util.List;

public class PlayDoneRelateAdapter extends RecyclerView.Adapter<PlayDoneRelateAdapter.MediaViewHolder> {


	/**
	 * Kept by reference, not copied, so changes to the caller's list appear only after the adapter
	 * is notified.
	 */
	private List<PlayData> mList;
	private final LinearLayoutManager mLinearLayoutManager;

	public class MediaViewHolder extends RecyclerView.ViewHolder {

		TextView title;
		ImageView still;

		public MediaViewHolder(View itemView) {
			super(itemView);

			still = itemView.findViewById(R.id.yl_player_relate_still);
			title = itemView.findViewById(R.id.yl_player_relate_title);
		}


	}

	public PlayDoneRelateAdapter(LinearLayoutManager linearLayoutManager, List<PlayData> list) {
		mList = list;
		mLinearLayoutManager = linearLayoutManager;
	}

	@Override
	public MediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
		View view = mInflater.inflate(R.layout.yl_mp_item_relate,
				parent, false);

		final MediaViewHolder viewHolder = new MediaViewHolder(view);

		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != mOnItemClickListener) {
					// The position is read at click time, not captured at creation, because the
					// holder is reused for other rows.
					int position = viewHolder.getAdapterPosition();
					mOnItemClickListener.onItemClick(mList.get(position));
				}
			}
		});
		return viewHolder;

	}

	@Override
	public void onBindViewHolder(MediaViewHolder holder, int position) {
		PlayData mediaData = mList.get(position);

		holder.title.setText(mediaData.getTitle());

		// With a layout width of 900 px the card is 300 px wide and the still is 168 px tall (300
		// × 9 / 16 = 168.75, truncated). The item then gets 168 px plus 30 dp.
		int viewWidth = (int) (mLinearLayoutManager.getWidth() / 3f);
		int viewHeight = (int) (1f * viewWidth * 9 / 16);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(viewWidth, viewHeight);
		holder.still.setLayoutParams(layoutParams);

		RecyclerView.LayoutParams itemParams = new RecyclerView.LayoutParams(viewWidth, viewHeight + FSScreen.dip2px(30));
		holder.itemView.setLayoutParams(itemParams);

		Glide.with(holder.itemView.getContext()).load(mediaData.getStill())
				.into(holder.still);

	}

	@Override
	public int getItemCount() {
		// A null list shows no items.
		return mList != null ? mList.size() : 0;
	}

	public interface OnItemClickListener {
		void onItemClick(PlayData mediaData);
	}

	/**
	 * Read on each click, so it can be set or replaced at any time; while it is null, clicks do
	 * nothing.
	 */
	private OnItemClickListener mOnItemClickListener;

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.mOnItemClickListener = onItemClickListener;
	}
}
