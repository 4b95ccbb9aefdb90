/*
 * Adapter from the banner callback to the room fragment: a gift request goes unchanged to
 * openGiftBox, and setEid is ignored.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.ui.view.BannnerCallBack;

/**
 * An event banner's page asks for a gift: the gift box opens on it.
 */
final class BannerGiftCallback implements BannnerCallBack {

    private final BaseRoomFragment fragment;

    BannerGiftCallback(BaseRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void appOpenGift(String gift) {
        fragment.openGiftBox(gift);
    }

    @Override
    public void setEid(String eid) {
    }
}
