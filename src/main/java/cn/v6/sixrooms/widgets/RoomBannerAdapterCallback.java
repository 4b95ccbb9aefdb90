/*
 * Bridges the banner pages' script calls to RoomBannerLayout. Links and overlays both go to
 * IntentUtils.gotoEvent with an empty last argument, chest ids go to RoomBannerLayout.openEvent,
 * and size changes may trigger refreshViewPagerHeight.
 */
package cn.v6.sixrooms.widgets;

import cn.v6.sixrooms.ui.view.BannerJsCallBack;
import cn.v6.sixrooms.v6library.utils.IntentUtils;

/**
 * The banner pages' requests: links open the event page, a chest/event id opens that event, and a
 * page's new size resizes the pager when that page is showing.
 */
class RoomBannerAdapterCallback implements BannerJsCallBack {

    private final RoomBannerLayout layout;

    RoomBannerAdapterCallback(RoomBannerLayout layout) {
        this.layout = layout;
    }

    @Override
    public void appOpenUrl(String url) {
        IntentUtils.gotoEvent(layout.getActivity(), url, "");
    }

    @Override
    public void appOpenChest(String id) {
        RoomBannerLayout.openEvent(layout, id);
    }

    @Override
    public void changeSize(int position, int width, int height) {
        // With no events, the modulo below would divide by zero, so size changes are ignored.
        if (layout.events.isEmpty()) {
            return;
        }
        // currentPosition can run past the list length, so it is reduced modulo the event count.
        // Example: position 7 with 3 events is page 1, and only a size change from page 1 resizes
        // the pager.
        if (layout.currentPosition % layout.events.size() == position) {
            layout.refreshViewPagerHeight(layout.currentPosition % layout.events.size());
        }
    }

    @Override
    public void appOpenEventOverlay(String url) {
        IntentUtils.gotoEvent(layout.getActivity(), url, "");
    }
}
