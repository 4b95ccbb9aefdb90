/*
 * Answers a web page bridge's request for its URL with the H5 URL of the banner bean this callback
 * was made for.
 */
package cn.v6.sixrooms.widgets.phone;

import cn.v6.sixrooms.bean.RoomEventFloatBean;
import cn.v6.sixrooms.v6library.base.DefaultWebviewJavascript;

/**
 * Gives a banner page's bridge the page's own address.
 */
class BannerJsMessageCallback implements DefaultWebviewJavascript.OnWebviewUrlListener {

    private final BannerRoomEventAdapter<?> adapter;
    private final RoomEventFloatBean bean;

    BannerJsMessageCallback(BannerRoomEventAdapter<?> adapter, RoomEventFloatBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public String getWebviewUrl() {
        // The bean is read on each call rather than once at construction.
        return bean.getH5url();
    }
}
