/*
 * Supplies rows for a drop-down list of strings, each at a fixed height, with one selected row
 * drawn highlighted. getView compares each row's position with the index set through setPosition
 * to choose the background and text color.
 */
package cn.v6.sixrooms.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.v6.sixrooms.R;

import java.util.List;

public class DropDownAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater = null;
	private List<String> items;
	/**
	 * Index of the highlighted row; it is 0 until setPosition changes it.
	 */
	private int position = 0;
	private int itemHeight;
	

	public DropDownAdapter(Context context, List<String> items, int itemHeight) {
		super();
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = items;
		this.itemHeight = itemHeight;
	}

	/**
	 * Neither setList nor setPosition refreshes the list, so the caller must notify the adapter
	 * for the change to show.
	 */
	public void setList(List<String> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public void setPosition(int pos){
		this.position = pos;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		DropDownViewHolder holder;
		if (convertView == null) {
			view = inflater.inflate(R.layout.phone_ranking_adapter_drop_down, null);
			holder = new DropDownViewHolder();
			holder.textView = view.findViewById(R.id.item_drop_down_tv);
			// The fixed row height is applied only when a row is first inflated; recycled rows
			// keep it.
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemHeight);
			view.setLayoutParams(params);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (DropDownViewHolder) view.getTag();
		}
		// The highlighted row gets the tab background and white text; all other rows get a
		// half-transparent background and the selector colors.
		if(position == this.position){
			view.setBackgroundResource(R.drawable.rooms_third_tab);
 			holder.textView.setTextColor(Color.WHITE);
		}else{
			view.setBackgroundResource(R.color.write_transparent_half);
			ColorStateList textCl = null;
			// If this lookup throws, no text color is set and the row keeps its previous color.
			try {
				textCl = context.getResources().getColorStateList(R.color.phone_ranking_adapter_item__color_selector);
			} catch (Exception e) {}
			if (textCl != null)
			holder.textView.setTextColor(textCl);
		}
		holder.textView.setText(items.get(position));
		return view;
	}

	private final class DropDownViewHolder {
		TextView textView;
	}
}
