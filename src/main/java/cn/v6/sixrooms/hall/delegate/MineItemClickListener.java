/*
 * Dispatches on the item's runtime type: GuardBean and ManageBean each go to their own method, and
 * any other type is ignored. mOnItemClickListener is not checked, so it must be set before a
 * click.
 */
package cn.v6.sixrooms.hall.delegate;

import android.view.View;

import cn.v6.sixrooms.bean.GuardBean;
import cn.v6.sixrooms.bean.ManageBean;

/**
 * A tapped guarded or managed room goes to the delegate's listener.
 */
class MineItemClickListener implements View.OnClickListener {

    private final MineRelatedDelegate<?> delegate;
    private final Object item;

    MineItemClickListener(MineRelatedDelegate<?> delegate, Object item) {
        this.delegate = delegate;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (item instanceof GuardBean) {
            delegate.mOnItemClickListener.onGuardItemClick((GuardBean) item);
        } else if (item instanceof ManageBean) {
            delegate.mOnItemClickListener.onManageItemClick((ManageBean) item);
        }
    }
}
