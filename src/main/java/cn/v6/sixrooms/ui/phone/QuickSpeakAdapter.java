/*
 * Shows a list of QuickSpeakBean items in a RecyclerView, one text item per bean with the text
 * from getS(). A tap on an item hands that bean to the OnItemClickListener given at construction.
 * Only the last item gets extra right margin.
 */
package cn.v6.sixrooms.ui.phone;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.v6library.bean.QuickSpeakBean;
import cn.v6.sixrooms.v6library.utils.DensityUtil;

import java.util.List;

/**
 * 快捷发言
 */

public class QuickSpeakAdapter extends RecyclerView.Adapter<QuickSpeakAdapter.QuickSpeakViewHolder>{
	private final List<QuickSpeakBean> items;
	private final OnItemClickListener itemClickListener;

	private Context context;

	public QuickSpeakAdapter(Context context, List<QuickSpeakBean> items, OnItemClickListener itemClickListener){
		this.context = context;
		this.items = items;
		this.itemClickListener = itemClickListener;
	}
	
	@Override
	public QuickSpeakViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new QuickSpeakViewHolder(LayoutInflater.from(context).inflate(R.layout.room_input_quick_speak_item,
				parent, false));
	}

	@Override
	public void onBindViewHolder(QuickSpeakViewHolder holder, int position) {
		QuickSpeakBean item = items.get(position);
		holder.speakView.setText(item.getS());

		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.speakView.getLayoutParams();
		// Only the last item gets a 10dp right margin, and the others are reset to 0 because
		// recycled views keep the last margin set; with 5 items, only position 4 gets 10dp.
		if(position == items.size()-1){
			params.rightMargin = DensityUtil.dip2px(10);
		}else{
			params.rightMargin = 0;
		}

	}

	@Override
	public int getItemCount() {
		// A null list shows no items.
		if(items == null){
			return 0;
		}
		return items.size();
	}

	final class QuickSpeakViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		private final TextView speakView;

		public QuickSpeakViewHolder(View itemView) {
			super(itemView);
			speakView = itemView.findViewById(R.id.room_speak_item);
			speakView.setOnClickListener(this);
		}

		@Override
		public final void onClick(View v) {
			// A null listener ignores taps; the position is read at tap time, so it matches the
			// current layout.
			if (itemClickListener != null) {
				QuickSpeakBean quick = items.get(getLayoutPosition());
				itemClickListener.onItemClick(quick);
			}
		}
	}

	public interface OnItemClickListener {
		void onItemClick(QuickSpeakBean quickSpeakBean);
	}
	
	
}
