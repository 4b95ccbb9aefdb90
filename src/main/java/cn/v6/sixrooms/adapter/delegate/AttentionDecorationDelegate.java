/*
 * Turns a WrapAttentionBean list row of type 0 into the header_recommend layout and binds no data
 * into it, only setting whether the row shows.
 */
package cn.v6.sixrooms.adapter.delegate;

import android.view.View;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.v6library.bean.WrapAttentionBean;

import com.evlavo.base.ItemViewDelegate;
import com.evlavo.base.ViewHolder;

public class AttentionDecorationDelegate implements ItemViewDelegate<WrapAttentionBean>{

	public AttentionDecorationDelegate() {
	}

	@Override
	public int getItemViewLayoutId() {
		return R.layout.header_recommend;
	}

	@Override
	public boolean isForViewType(WrapAttentionBean item, int position) {
		// A null item is claimed here, and the other attention delegates shown also claim null
		// items.
		if (item == null){
			return true;
		}
		int type = item.getType();
		return type == 0;
	}

	@Override
	public void convert(ViewHolder holder, WrapAttentionBean item, int position) {
		// A null item leaves a recycled row collapsed with GONE, so it takes no space; any real
		// item makes it visible again.
		if (item == null){
			holder.itemView.setVisibility(View.GONE);
			return;
		}
		holder.itemView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onViewHolderCreate(ViewHolder holder, View view) {

	}
}
