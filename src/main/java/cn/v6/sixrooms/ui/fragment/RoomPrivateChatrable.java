/*
 * Gives the private chat presenter access to the room fragment's root view height, user card,
 * unread count and business interface, without handing it the fragment itself.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.interfaces.RoomActivityBusinessable;
import cn.v6.sixrooms.presenter.runnable.PrivateChatrable;

/**
 * What the private chat needs from the room.
 */
final class RoomPrivateChatrable implements PrivateChatrable {

    private final BaseRoomFragment fragment;

    RoomPrivateChatrable(BaseRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getRootViewHeight() {
        // Zero when the root view does not exist yet, for example before the fragment's view is
        // made, instead of failing.
        return fragment.rootView == null ? 0 : fragment.rootView.getHeight();
    }

    @Override
    public void showUserInfoDialog(String uid) {
        fragment.getUserInfoDialog().show(uid, false);
    }

    @Override
    public void onNewMsgReceived() {
        fragment.refreshUnreadCount();
    }

    @Override
    public RoomActivityBusinessable getRoomActivityBusinessable() {
        return fragment.mRoomBusinessable;
    }
}
