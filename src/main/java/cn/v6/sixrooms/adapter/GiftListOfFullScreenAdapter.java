/*
 * Binds GiftListItemBean entries to rows of a landscape ranking gift list. Each row shows the
 * sender name, the gift image, an optional wealth-rank icon and the gift count. Rows are reused
 * through a GiftViewHolder held in the view tag.
 */
package cn.v6.sixrooms.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.GiftListItemBean;
import cn.v6.sixrooms.v6library.utils.WealthRankImageUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 房间横屏 排行榜礼物列表的适配器
 */
public class GiftListOfFullScreenAdapter extends BaseAdapter{
	
	private Context context;
	private List<GiftListItemBean> gifts;

	public GiftListOfFullScreenAdapter(Context context, List<GiftListItemBean> gifts) {
		this.context = context;
		this.gifts = gifts;
	}
	@Override
	public int getCount() {
		return gifts.size();
	}
	@Override
	public Object getItem(int position) {
		return gifts.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
		
	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		GiftViewHolder holder;
		if (view != null) {
			holder = (GiftViewHolder) view.getTag();
		} else {
			// Because the parent is null, the layout_ attributes on the item's root element are
			// not resolved against a parent.
			view = View.inflate(context, R.layout.pop_rank_gift_item, null);
			holder = new GiftViewHolder();			
			holder.nameView = view.findViewById(R.id.tv_name);
			holder.giftView = view.findViewById(R.id.iv_gift);
			holder.numView = view.findViewById(R.id.tv_num);
			holder.rankView = view.findViewById(R.id.iv_wealth_rank);
			view.setTag(holder);
		}
		
		GiftListItemBean itemBean = gifts.get(position);
		holder.nameView.setText(itemBean.getUname());
		// The holder declares the gift view as an ImageView, so it is cast to SimpleDraweeView to
		// load the picture URI.
		Uri uri = Uri.parse(itemBean.getPicUrl()); 
		((SimpleDraweeView)holder.giftView).setImageURI(uri);

		// The rank icon appears only when a coin6rank value exists, and its resource id comes from
		// both the user id and the rank. An empty rank hides the icon so a recycled row does not
		// keep one.
		if (!TextUtils.isEmpty(itemBean.getCoin6rank())) {
			holder.rankView.setVisibility(View.VISIBLE);
			int id = WealthRankImageUtils.getLocationWealthRankImg(itemBean.getUid(), itemBean.getCoin6rank());
			holder.rankView.setImageResource(id);
		} else {
			holder.rankView.setVisibility(View.GONE);
		}
		
		// The count is placed into the fans_gift_num format string.
		holder.numView.setText(context.getString(R.string.fans_gift_num, itemBean.getNum()));
		return view;
	}
	public static class GiftViewHolder {
		TextView nameView;
		ImageView giftView;
		TextView numView;
		ImageView rankView;
	}
}
