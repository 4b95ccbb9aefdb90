/*
 * Puts a "see more" row into the attention list for beans of type 3, or null beans, using the
 * attention_more layout. Its only binding is a click listener on ll_attention_more, built from
 * this delegate and the row's holder.
 */
package cn.v6.sixrooms.adapter.delegate;

import android.view.View;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.v6library.bean.WrapAttentionBean;

import com.evlavo.base.ItemViewDelegate;
import com.evlavo.base.ViewHolder;

/**
 * 关注更多查看
 */
public class AttentionMoreDelegate implements ItemViewDelegate<WrapAttentionBean>{

	public AttentionMoreDelegate() {
		super();
	}

	@Override
	public int getItemViewLayoutId() {
		return R.layout.attention_more;
	}

	@Override
	public boolean isForViewType(WrapAttentionBean item, int position) {
		if (item == null){
			return true;
		}
		int type = item.getType();
		return type == 3;
	}

	@Override
	public void convert(ViewHolder holder, WrapAttentionBean item, int position) {
		// A new listener is attached on every bind, so a recycled holder always carries one tied
		// to its current holder.
		holder.getView(R.id.ll_attention_more).setOnClickListener(new AttentionMoreClickListener(this,holder));
	}

	@Override
	public void onViewHolderCreate(ViewHolder holder, View view) {

	}

}
