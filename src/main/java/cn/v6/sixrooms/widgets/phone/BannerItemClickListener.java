/*
 * Click handler for one banner item. It asks the adapter's JavaScript callback to open the chest
 * for this bean's event id.
 */
package cn.v6.sixrooms.widgets.phone;

import android.view.View;

import cn.v6.sixrooms.bean.RoomEventFloatBean;

/**
 * A picture banner was tapped: its event opens through the banner's callback.
 */
class BannerItemClickListener implements View.OnClickListener {

    private final BannerRoomEventAdapter<?> adapter;
    private final RoomEventFloatBean bean;

    BannerItemClickListener(BannerRoomEventAdapter<?> adapter, RoomEventFloatBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // The callback is optional; when none is set the tap does nothing.
        if (adapter.jsCallBack != null) {
            adapter.jsCallBack.appOpenChest(bean.getEid());
        }
    }
}
