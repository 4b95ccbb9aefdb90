/*
 * Fills phone_room_fans_list_item rows from a list of FansBean, one row per fan in list order.
 * getView reuses a convertView only if it is a LinearLayout, caching child views in a ViewHolder
 * tag. It then sets the rank marker from the position, the name, a wealth rank image via
 * WealthRankImageUtils, a contribution figure and the avatar.
 */
package cn.v6.sixrooms.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.v6library.utils.WealthRankImageUtils;
import cn.v6.sixrooms.v6library.bean.FansBean;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 贡献榜adapter
 */
public class FansListAdapter extends BaseAdapter {
	private List<FansBean> fans;
	private Context context;

	public FansListAdapter(Context context, List<FansBean> fans) {
		this.context = context;
		this.fans = fans;
	}

	@Override
	public int getCount() {
		return fans.size();
	}

	@Override
	public Object getItem(int position) {
		return fans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		FansBean fansBean = fans.get(position);
		// A recycled view that is not a LinearLayout is not treated as one of these rows, so a
		// fresh one is inflated instead of reading its tag.
		if (convertView == null || !(convertView instanceof LinearLayout)) {
			convertView = View.inflate(context,
					R.layout.phone_room_fans_list_item, null);
			holder = new ViewHolder();

			holder.levelIcon = (ImageView) convertView
					.findViewById(R.id.iv_fans_level);
			holder.picView = (SimpleDraweeView) convertView
					.findViewById(R.id.iv_fans_pic);
			holder.rankView = (SimpleDraweeView) convertView
					.findViewById(R.id.iv_coin6rank);
			holder.nameView = convertView.findViewById(R.id.tv_name);
			holder.contributionView = (TextView) convertView
					.findViewById(R.id.tv_contribution);
			holder.levelText = (TextView) convertView
					.findViewById(R.id.tv_fans_level);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The first row shows the cup drawable in place of a number; rows 1 and 2 print 2 and 3 in
		// deep_red, later rows print their position plus one in deep_gray, e.g. position 5 prints
		// 6.
		if (position == 0) {
			holder.levelIcon.setVisibility(View.VISIBLE);
			holder.levelText.setVisibility(View.GONE);
			holder.levelIcon.setBackgroundResource(R.drawable.rooms_third_cup);
		} else {
			holder.levelIcon.setVisibility(View.GONE);
			holder.levelText.setVisibility(View.VISIBLE);
			if (position == 1 || position == 2) {
				holder.levelText.setTextColor(context.getResources().getColor(
						R.color.deep_red));
			} else {
				holder.levelText.setTextColor(context.getResources().getColor(
						R.color.deep_gray));
			}
			holder.levelText.setText(String.valueOf(position + 1));
		}
		holder.nameView.setText(fansBean.getUname());

		// Throws NumberFormatException if coin6rank is not an integer string.
		int coin6rank = Integer.parseInt(fansBean.getCoin6rank());

		// The uid is passed along with the rank, so the image chosen can depend on the user as
		// well as the rank number.
		WealthRankImageUtils.setWealthImageView(fansBean.getUid(), coin6rank,
				holder.rankView);

		// Falls back to money when contribution is null or empty, so the row always shows one of
		// the two figures.
		String contribution = fansBean.getContribution();
		if (TextUtils.isEmpty(contribution)) {
			contribution = fansBean.getMoney();
		}
		holder.contributionView.setText(contribution);
		holder.picView.setImageURI(Uri.parse(fansBean.getPicuser()));
		return convertView;
	}

	static final class ViewHolder {
		ImageView levelIcon;
		SimpleDraweeView picView;
		SimpleDraweeView rankView;
		TextView nameView;
		TextView contributionView;
		TextView levelText;
	}
}
