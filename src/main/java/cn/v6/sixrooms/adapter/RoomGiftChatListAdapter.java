/*
 * Shows each user's name from the inherited list as one plain text row, building the TextView in
 * code instead of inflating a layout.
 */
package cn.v6.sixrooms.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.UserInfoBean;
import cn.v6.sixrooms.v6library.utils.DensityUtil;

import java.util.List;

public class RoomGiftChatListAdapter extends RoomChatListBaseAdapter {

	public RoomGiftChatListAdapter(List<UserInfoBean> allList, Context mContext) {
		super(allList, mContext);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserInfoBean userInfoBean = allList.get(position);
		if (convertView == null) {
			convertView = new TextView(mContext);
			convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(35)));
			final TextView textView = (TextView) convertView;
			textView.setGravity(Gravity.CENTER_VERTICAL);
			textView.setSingleLine();
			textView.setEllipsize(TextUtils.TruncateAt.END);
			textView.setTextColor(Color.parseColor("#999999"));
			textView.setTextSize(12);
			int padding = DensityUtil.dip2px(10);
			textView.setPadding(padding, 0, padding, 0);
			convertView.setBackgroundResource(R.drawable.gift_select_nuber_list_item_background);
		}
		TextView textView = (TextView) convertView;
		textView.setText(userInfoBean.getUname());
		return convertView;
	}
	
}
