/*
 * Receives chat socket events for one view. Built with a RoomTitleView, it updates gifts, the
 * spectator list and the list's tm. Built with a ShowRoomAnchorView, it shows the anchor on the
 * main mic. The other field stays null, so each event is dropped when its view is absent.
 */
package cn.v6.sixrooms.ui.view;

import cn.v6.sixrooms.bean.ChatMicBean;
import cn.v6.sixrooms.bean.WrapUserInfo;
import cn.v6.sixrooms.socket.ChatSocketCallBackImpl;
import cn.v6.sixrooms.v6library.bean.Gift;

/**
 * The chat socket's messages for the room's title bar (gifts, spectators) or for the show room's
 * anchor area (the anchor on the mic).
 */
final class ChatMsgCallback extends ChatSocketCallBackImpl {

    private final RoomTitleView titleView;
    private final ShowRoomAnchorView anchorView;

    ChatMsgCallback(RoomTitleView titleView) {
        this.titleView = titleView;
        this.anchorView = null;
    }

    ChatMsgCallback(ShowRoomAnchorView anchorView) {
        this.titleView = null;
        this.anchorView = anchorView;
    }

    @Override
    public void onReceiveGift(Gift gift) {
        if (titleView != null) {
            titleView.updateGift(gift);
        }
    }

    @Override
    public void onReceiveAllChatList(final WrapUserInfo wrapUserInfo) {
        if (titleView != null) {
            // View.post queues the update to run on the UI thread, whatever thread delivered the
            // socket event.
            titleView.post(new Runnable() {
                @Override
                public void run() {
                    titleView.updateSpectators(wrapUserInfo);
                }
            });
        }
    }

    @Override
    public void onReceiveChatList(String tm) {
        if (titleView != null) {
            // Only the value is stored on the view; nothing is redrawn here.
            titleView.mUserListTm = tm;
        }
    }

    @Override
    public void onReceiveMainMic(final ChatMicBean chatMicBean) {
        if (anchorView != null) {
            anchorView.post(new Runnable() {
                @Override
                public void run() {
                    ShowRoomAnchorView.showMicAnchor(anchorView, chatMicBean);
                }
            });
        }
    }
}
