/*
 * Binds a list of MineFansBean rows into fans_list_item views, ranking them by list order. getView
 * inflates a row once, caches its child views in a FansViewHolder stored as the view's tag, and on
 * every call, new or recycled, refills that holder from the bean at the position. Row 0 gets a
 * rank image, later rows a printed rank number in one of two colors, and the last row drops its
 * divider.
 */
package cn.v6.sixrooms.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.MineFansBean;
import cn.v6.sixrooms.utils.DrawableResourceUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class FansAdapter extends BaseAdapter {
	private static final String TAG = FansAdapter.class.getSimpleName();
	/**
	 * Kept by reference, so the caller's list is what getCount and getView read; changes to it
	 * show only after notifyDataSetChanged.
	 */
	private List<MineFansBean> beans;
	private LayoutInflater inflater;
	private Context context;

	public FansAdapter(Context context, List<MineFansBean> beans) {
		this.inflater = LayoutInflater.from(context);
		this.beans = beans;
		this.context = context;
	}

	@Override
	public int getCount() {
		return beans.size();
	}

	@Override
	public Object getItem(int position) {
		return beans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FansViewHolder holder = null;
		// A null convertView means there is no row to recycle, so the children are looked up once
		// here and cached; later calls read them back from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.fans_list_item, null);
			holder = new FansViewHolder();
			holder.nameView = convertView.findViewById(R.id.tv_name);
			holder.coinView = convertView.findViewById(R.id.tv_coin);
			holder.rankView = convertView.findViewById(R.id.tv_rank);
			holder.identityView = (SimpleDraweeView) convertView
					.findViewById(R.id.iv_identity);
			holder.levelView = (ImageView) convertView
					.findViewById(R.id.iv_level);
			holder.rankImageView = (ImageView) convertView
					.findViewById(R.id.iv_rank);
			holder.divider = convertView.findViewById(R.id.div_line);

			convertView.setTag(holder);
		} else {
			holder = (FansViewHolder) convertView.getTag();
		}

		MineFansBean bean = beans.get(position);

		// Each branch sets both visibility and text because a recycled row keeps whatever its
		// previous position left; e.g. position 2 hides the rank image and prints 3 in the second
		// color.
		if (position == 0) {
			holder.rankImageView.setVisibility(View.VISIBLE);
			holder.rankView.setText("");
		} else if (position == 1 || position == 2) {
			holder.rankImageView.setVisibility(View.GONE);
			holder.rankView.setTextColor(Color.parseColor("#D93529"));
			holder.rankView.setText(position + 1 + "");
		} else {
			holder.rankImageView.setVisibility(View.GONE);
			holder.rankView.setTextColor(Color.parseColor("#898989"));
			holder.rankView.setText(position + 1 + "");
		}

		if (bean.getPicuser() != null) {
			holder.identityView.setImageURI(Uri.parse(bean.getPicuser()));
		}

		// coin6rank must be a decimal integer string; anything else throws NumberFormatException
		// from this row.
		int coin6rank = Integer.parseInt(bean.getCoin6rank());
		int levelImg = DrawableResourceUtils
				.getLocationWealthRankImg(coin6rank);

		// A lookup result of -1 means no image for this rank, and the level view is then left as
		// it was.
		if (levelImg != -1) {
			holder.levelView.setImageResource(levelImg);
		}
		holder.nameView.setText(bean.getUname());
		holder.coinView.setText(bean.getMoney());
		// Only the final row hides its divider; every other row sets it visible again, since the
		// recycled view may have been a last row before.
		if (position == beans.size() - 1) {
			holder.divider.setVisibility(View.GONE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	static final class FansViewHolder {
		TextView nameView;
		TextView coinView;
		TextView rankView;
		ImageView levelView;
		ImageView rankImageView;
		SimpleDraweeView identityView;
		View divider;
	}

}
