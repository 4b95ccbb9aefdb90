/*
 * Item click listener for the fans dialog list. Positions outside the dialog's list are ignored.
 * Only a row of the rest type that carries a fan bean opens that fan through the dialog.
 */
package cn.v6.sixrooms.widgets.phone;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evlavo.MultiItemTypeAdapter;

import cn.v6.sixrooms.v6library.bean.FansBean;
import cn.v6.sixrooms.v6library.bean.WrapFansBean;

/**
 * A fan row of rank 4 and below was tapped: that fan's card opens. The top-3 row and the empty row
 * are left to their own views.
 */
class FansItemClickListener implements MultiItemTypeAdapter.OnItemClickListener {

    private final FansDialog dialog;

    FansItemClickListener(FansDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Drops any position outside the list, such as -1 or one equal to the list's size.
        if (position < 0 || position >= dialog.fansList.size()) {
            return;
        }
        WrapFansBean wrapFansBean = dialog.fansList.get(position);
        FansBean bean = wrapFansBean.getOriginFansBean();
        // The top-3 row and the empty row are of other types and fall through with no action.
        if (bean != null && WrapFansBean.TYPE_THE_REST.equals(wrapFansBean.getType())) {
            dialog.onFansItemClick(bean);
        }
    }
}
