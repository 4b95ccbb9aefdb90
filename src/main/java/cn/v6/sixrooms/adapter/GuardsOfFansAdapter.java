/*
 * Fills a list of a user's guards from MineFansBean entries. Each row shows an avatar, a
 * wealth-level icon, the alias, the guard type with its expiry date, and a divider. Rows are
 * reused through a GuardsViewHolder kept in the view tag.
 */
package cn.v6.sixrooms.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.MineFansBean;
import cn.v6.sixrooms.utils.DateUtil;
import cn.v6.sixrooms.utils.DrawableResourceUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class GuardsOfFansAdapter extends BaseAdapter {
	private static final String TAG = GuardsOfFansAdapter.class.getSimpleName();

	private LayoutInflater inflater;
	private List<MineFansBean> fans;
	private Context context;

	public GuardsOfFansAdapter(Context context, List<MineFansBean> fans) {
		this.inflater = LayoutInflater.from(context);
		this.fans = fans;
		this.context = context;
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
		GuardsViewHolder holder;
		if (convertView == null) {
			// Because the parent is null, the layout_ attributes on the item root are not resolved
			// against the list.
			convertView = inflater.inflate(R.layout.guard_list_item, null);
			holder = new GuardsViewHolder();
			holder.nameView = convertView.findViewById(R.id.tv_name);
			holder.coinView = convertView.findViewById(R.id.tv_coin);
			holder.identityView = convertView.findViewById(R.id.iv_identity);
			holder.levelView = convertView.findViewById(R.id.iv_level);
			holder.divider = convertView.findViewById(R.id.div_line);
			convertView.setTag(holder);
		} else {
			holder = (GuardsViewHolder) convertView.getTag();
		}
		MineFansBean mineFansBean = fans.get(position);
		// The avatar is loaded only when a picture URL is present.
		if(!TextUtils.isEmpty(mineFansBean.getUserpic())){
			((SimpleDraweeView)holder.identityView).setImageURI(Uri.parse(mineFansBean.getUserpic()));
		}
		
		// The rank string is parsed to an int before the icon lookup; Integer.parseInt throws
		// NumberFormatException on null or non-numeric text.
		int coinrank = Integer.parseInt(mineFansBean.getCoin6rank());
		int imgId = DrawableResourceUtils.getLocationWealthRankImg(coinrank);
		// A result of -1 means there is no matching icon, and the level view is then left as it
		// was.
		if(-1 != imgId){
			holder.levelView.setImageResource(imgId);
		}
		holder.nameView.setText(mineFansBean.getAlias());
		// Only the two prop ids below set the guard label and icon; for any other id coinView is
		// not touched.
		switch (mineFansBean.getPropid()){
			case "7569":
				// 白银守护
				Drawable drawable = context.getResources().getDrawable(R.drawable.fans_list_silver_guard);
				// setCompoundDrawables draws nothing for a drawable without bounds, so the bounds
				// are first set to its minimum size.
				drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
				holder.coinView.setCompoundDrawables(drawable , null, null, null);
				// The expiry field is parsed as a long and formatted by DateUtil.getyMdTime,
				// giving text shaped like "白银守护   (<date>到期)".
				holder.coinView.setText("白银守护" + "   (" + DateUtil.getyMdTime(Long.parseLong(mineFansBean.getEtm())) + "到期)");
				break;
			case "7570":
				// 黄金守护
				drawable = context.getResources().getDrawable(R.drawable.fans_list_gold_guard);
				drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
				holder.coinView.setCompoundDrawables(drawable, null, null, null);
				holder.coinView.setText("黄金守护" + "   (" + DateUtil.getyMdTime(Long.parseLong(mineFansBean.getEtm())) + "到期)");
				break;

		}

		// Only the last row hides its divider; the others show it again because a recycled row may
		// have hidden it.
		if (position == fans.size() - 1) {
			holder.divider.setVisibility(View.GONE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	static final class GuardsViewHolder {
		TextView nameView;
		TextView coinView;
		SimpleDraweeView identityView;
		ImageView levelView;
		View divider;
	}
}
