/*
 * Feeds a list widget with recommended live rooms; each row shows a viewer count with a suffix and
 * a poster image loaded from its URL. A holder kept in the row's tag means views are looked up
 * only when a row is first inflated.
 */
package cn.v6.sixrooms.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.RecommendAnchorUserInfo;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class RecommendAnchorAdapter extends BaseAdapter {

	private List<RecommendAnchorUserInfo.LiveBean> liveList;

	private LayoutInflater inflater;

	public RecommendAnchorAdapter(Context context, List<RecommendAnchorUserInfo.LiveBean> liveList) {
		this.inflater = LayoutInflater.from(context);
		update(liveList);
	}

	/**
	 * Only replaces the list reference; rows change when the host view next refreshes.
	 */
	public void update(List<RecommendAnchorUserInfo.LiveBean> liveList) {
		this.liveList = liveList;
	}

	@Override
	public int getCount() {
		return liveList.size();
	}

	@Override
	public Object getItem(int position) {
		return liveList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids do not follow an item when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecommendAnchorHolder recommendAnchorHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_recommend_anchor, null);
			recommendAnchorHolder = new RecommendAnchorHolder();
			recommendAnchorHolder.countText = convertView.findViewById(R.id.tv_num);
			recommendAnchorHolder.posterImage = convertView.findViewById(R.id.iv_poster);
			convertView.setTag(recommendAnchorHolder);
		} else {
			recommendAnchorHolder = (RecommendAnchorHolder) convertView.getTag();
		}
		recommendAnchorHolder.countText.setText(liveList.get(position).getCount() + "人在看");
		// The poster string is parsed into a Uri on every bind, so a recycled row always shows the
		// current item's image.
		recommendAnchorHolder.posterImage.setImageURI(Uri.parse(liveList.get(position).getPospic()));
		return convertView;
	}

	static final class RecommendAnchorHolder {

		TextView countText;

		SimpleDraweeView posterImage;
	}
}
