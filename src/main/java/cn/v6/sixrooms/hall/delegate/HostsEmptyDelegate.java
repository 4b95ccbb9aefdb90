/*
 * Supplies the empty-state layout for rows of type 99 and for null rows. On each bind it makes the
 * empty_layout view visible.
 */
package cn.v6.sixrooms.hall.delegate;

import android.view.View;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.v6library.bean.WrapperBean;

import com.evlavo.base.ItemViewDelegate;
import com.evlavo.base.ViewHolder;

public class HostsEmptyDelegate implements ItemViewDelegate<WrapperBean> {


    @Override
    public int getItemViewLayoutId() {
        return R.layout.hall_empty;
    }

    @Override
    public boolean isForViewType(WrapperBean item, int position) {
        // A null item is also claimed by HostsDelegate.
        if (null == item) {
            return true;
        }
        return item.getType() == 99;
    }

    @Override
    public void convert(ViewHolder holder, WrapperBean wrapperBean, int position) {
        holder.getView(R.id.empty_layout).setVisibility(View.VISIBLE);
    }

    @Override
    public void onViewHolderCreate(ViewHolder holder, View itemView) {

    }
}
