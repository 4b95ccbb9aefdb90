/*
 * Renders list rows of type 3 as a banner carousel by copying the row's banner events into a list
 * and binding that list to the row's BannerLayout. The most recently bound BannerLayout is kept,
 * so the host's onPause, onResume and onDestroy calls can be forwarded to it. Before the first
 * convert call, those three methods do nothing.
 */
package cn.v6.sixrooms.hall.delegate;

import android.view.View;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.hall.HallBannerCallback;
import cn.v6.sixrooms.v6library.bean.EventBean;
import cn.v6.sixrooms.v6library.bean.WrapperBean;
import cn.v6.sixrooms.v6library.widget.BannerLayout;

import com.evlavo.base.ItemViewDelegate;
import com.evlavo.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HallBannerDelegate implements ItemViewDelegate<WrapperBean> {

    /**
     * The list is reused for every bind and cleared first, so it holds only the current row's
     * events.
     */
    List<EventBean> bannerList = new ArrayList<>();

    private BannerLayout bannerLayout;

    HallBannerCallback callback;

    public HallBannerDelegate(HallBannerCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.hall_center_banner;
    }

    @Override
    public boolean isForViewType(WrapperBean item, int position) {
        return 3 == item.getType();
    }

    @Override
    public void convert(ViewHolder holder, WrapperBean wrapperBean, int position) {
        bannerList.clear();
        bannerList.addAll(wrapperBean.getBannerList());
        bannerLayout = (BannerLayout) holder.getView(R.id.hall_banner);
        bannerLayout.initBannerView(bannerList);
        // The click listener receives both this delegate and the row being bound.
        bannerLayout.setOnItemClickListener(new BannerClickListener(this, wrapperBean));
        // Starts the banner as soon as it is bound, without waiting for the host's onResume.
        bannerLayout.onResume();
    }

    @Override
    public void onViewHolderCreate(ViewHolder holder, View itemView) {

    }

    public void onDestroy() {
        if (null != bannerLayout) {
            bannerLayout.onDestroy();
        }
    }

    public void onPause() {
        if (null != bannerLayout) {
            bannerLayout.onPause();
        }

    }

    public void onResume() {
        if (null != bannerLayout) {
            bannerLayout.onResume();
        }
    }
}
