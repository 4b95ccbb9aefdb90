/*
 * Forwards the gift counter's click to the room fragment, passing the counter's gift id unchanged
 * to openGiftBox; it holds no state besides the fragment.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.ui.view.GiftCounterView;

/**
 * The gift counter asks for a gift: the gift box opens on it.
 */
final class GiftCounterGiftListener implements GiftCounterView.OnClickGiftListener {

    private final BaseRoomFragment fragment;

    GiftCounterGiftListener(BaseRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void showGiftBox(String giftId) {
        fragment.openGiftBox(giftId);
    }
}
