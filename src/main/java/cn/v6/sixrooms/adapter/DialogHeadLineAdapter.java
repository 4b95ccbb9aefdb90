/*
 * Lists headline ranking entries in two row styles: the first two rows show a drawable rank badge
 * and later rows show a text rank number. getItemViewType and getViewTypeCount split positions
 * into those two types. getView inflates or reuses the matching layout, then fills the picture,
 * alias and count from the OnHeadlineBean at that position. Both branches cap the name width by
 * screen orientation and reset the divider on each bind.
 */
package cn.v6.sixrooms.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.v6library.bean.OnHeadlineBean;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class DialogHeadLineAdapter extends BaseAdapter{

	private List<OnHeadlineBean> items;
	private Context context;

	public DialogHeadLineAdapter(Context context, List<OnHeadlineBean> items){
		this.context = context;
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

	@Override
	public int getItemViewType(int position) {
	    // Positions 0 and 1 use the badge layout (type 0); every later position uses the numbered
	    // layout (type 1).
	    if(position < 2) {
	        return 0;
	    }
	    return 1;
	}

	@Override
	public int getViewTypeCount() {
	    // Must match the two values getItemViewType returns, so that recycled convert views arrive
	    // with the matching holder class in their tag.
	    return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		switch (type) {
		case 0:
			HeadLineViewHolder headLineViewHolder;
			if (null != convertView)
				headLineViewHolder = (HeadLineViewHolder) convertView.getTag();
			else {
				headLineViewHolder = new HeadLineViewHolder();
				convertView = View.inflate(context, R.layout.dialog_head_line_item, null);
				headLineViewHolder.rankImage = convertView.findViewById(R.id.iv_rank); 
				headLineViewHolder.identityIcon = convertView.findViewById(R.id.iv_identity);  
				headLineViewHolder.nameView = convertView.findViewById(R.id.tv_name);  
				headLineViewHolder.numView = convertView.findViewById(R.id.tv_num);  
				headLineViewHolder.divider = convertView.findViewById(R.id.division); 
				convertView.setTag(headLineViewHolder);
			}
			// Orientation 2 is Configuration.ORIENTATION_LANDSCAPE and 1 is ORIENTATION_PORTRAIT,
			// so names get at most 5 ems in landscape and 20 in portrait; any other value leaves
			// the recycled row's limit unchanged.
			if(context.getResources().getConfiguration().orientation == 2){
				headLineViewHolder.nameView.setMaxEms(5);
	        } else if(context.getResources().getConfiguration().orientation == 1){
	        	headLineViewHolder.nameView.setMaxEms(20);
	        }
			// Reset to visible on every bind because a recycled row may have been hidden while it
			// showed position 0.
			headLineViewHolder.divider.setVisibility(View.VISIBLE);
			int resId = R.drawable.headline_rank_2;
	 		// Position 0 shows the rank-2 badge without a divider, and position 1 shows the rank-3
	 		// badge.
	 		switch (position) {
	 		case 0:
	 			resId = R.drawable.headline_rank_2;
	 			headLineViewHolder.divider.setVisibility(View.GONE);
				break;
	 		case 1:
	 			resId = R.drawable.headline_rank_3;
	 			break;
			default:
				break;
			}
			headLineViewHolder.rankImage.setBackgroundResource(resId);
			OnHeadlineBean onHeadlineBean = items.get(position);
			// The picture string is parsed into a Uri before it is loaded into the drawee view.
			headLineViewHolder.identityIcon.setImageURI(Uri.parse(onHeadlineBean.getPic())); 
			headLineViewHolder.nameView.setText(onHeadlineBean.getAlias());  
			// The count is shown with a fixed suffix appended to the number.
			headLineViewHolder.numView.setText(onHeadlineBean.getNum()+"个");
			break;
		case 1:
			HeadLineSecondViewHolder headLineSecondViewHolder;
			if (null != convertView)
				headLineSecondViewHolder = (HeadLineSecondViewHolder) convertView.getTag();
			else {
				headLineSecondViewHolder = new HeadLineSecondViewHolder();
				convertView = View.inflate(context, R.layout.dialog_head_line_second_item, null);  
				headLineSecondViewHolder.rankView = convertView.findViewById(R.id.tv_rank); 
				headLineSecondViewHolder.identityIcon = convertView.findViewById(R.id.iv_identity);  
				headLineSecondViewHolder.nameView = convertView.findViewById(R.id.tv_name);  
				headLineSecondViewHolder.numView = convertView.findViewById(R.id.tv_num);  
				headLineSecondViewHolder.divider = convertView.findViewById(R.id.division); 
				convertView.setTag(headLineSecondViewHolder);
			}
			if(context.getResources().getConfiguration().orientation == 2){
				headLineSecondViewHolder.nameView.setMaxEms(5);
	        } else if(context.getResources().getConfiguration().orientation == 1){
	        	headLineSecondViewHolder.nameView.setMaxEms(20);
	        }
			headLineSecondViewHolder.divider.setVisibility(View.VISIBLE);
			// Numbered rows continue after the two badge rows: position 2 shows "4" and position 3
			// shows "5".
			headLineSecondViewHolder.rankView.setText(position + 2 + "");
			OnHeadlineBean onHeadlineBean1 = items.get(position);
			headLineSecondViewHolder.identityIcon.setImageURI(Uri.parse(onHeadlineBean1.getPic()));
			headLineSecondViewHolder.nameView.setText(onHeadlineBean1.getAlias());
			headLineSecondViewHolder.numView.setText(onHeadlineBean1.getNum()+"个");
			break;
		default:
			break;
		}
		return convertView;
	}

	public static class HeadLineViewHolder {
		ImageView rankImage;
		SimpleDraweeView identityIcon;
		TextView nameView;
		TextView numView;
		View divider;
	}

	public static class HeadLineSecondViewHolder {
		TextView rankView;
		SimpleDraweeView identityIcon;
		TextView nameView;
		TextView numView;
		View divider;
	}
	
}
