/*
 * Handles the attention list's empty state: a WrapAttentionBean of type -1, or a null item, gets
 * the hall_empty layout, and binding only makes the empty_layout view inside it visible.
 */
package cn.v6.sixrooms.adapter.delegate;

import android.view.View;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.v6library.bean.WrapAttentionBean;

import com.evlavo.base.ItemViewDelegate;
import com.evlavo.base.ViewHolder;

/**
 * 关注空布局代理
 */
public class AttentionEmptyDelegate implements ItemViewDelegate<WrapAttentionBean>{

	public AttentionEmptyDelegate() {
	}

	@Override
	public int getItemViewLayoutId() {
		return R.layout.hall_empty;
	}

	@Override
	public boolean isForViewType(WrapAttentionBean item, int position) {
		if (item == null){
			return true;
		}
		int type = item.getType();
		return type == -1;
	}

	@Override
	public void convert(ViewHolder holder, WrapAttentionBean item, int position) {
		// The item itself is never read, so one empty row looks the same whatever bean it holds.
		holder.getView(R.id.empty_layout).setVisibility(View.VISIBLE);
	}

	@Override
	public void onViewHolderCreate(ViewHolder holder, View view) {

	}
}
