/*
 * The banner list comes from the WrapperBean captured at bind time and is indexed by the clicked
 * position. Clicks are dropped when the delegate has no callback.
 */
package cn.v6.sixrooms.hall.delegate;

import android.view.View;
import android.widget.AdapterView;

import cn.v6.sixrooms.v6library.bean.WrapperBean;

/**
 * A tapped banner is handed, with its position, to the delegate's callback.
 */
class BannerClickListener implements AdapterView.OnItemClickListener {

    private final HallBannerDelegate delegate;
    private final WrapperBean wrapperBean;

    BannerClickListener(HallBannerDelegate delegate, WrapperBean wrapperBean) {
        this.delegate = delegate;
        this.wrapperBean = wrapperBean;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (delegate.callback != null) {
            delegate.callback.onClickBannerItem(wrapperBean.getBannerList().get(position), position);
        }
    }
}
