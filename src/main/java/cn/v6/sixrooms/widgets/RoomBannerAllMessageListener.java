/*
 * Listens to every chat socket message. When the banner's adapter is a BannerRoomEventAdapter, it
 * forwards the type id and the message as JSON text; with any other adapter, or none, the message
 * is dropped.
 */
package cn.v6.sixrooms.widgets;

import org.json.JSONObject;

import cn.v6.sixrooms.socket.chat.ChatMsgSocket;
import cn.v6.sixrooms.widgets.phone.BannerRoomEventAdapter;

/**
 * Passes every socket message on to the banner's web pages, which take the typeIDs they registered.
 */
class RoomBannerAllMessageListener implements ChatMsgSocket.AllMessageListener {

    private final RoomBannerLayout layout;

    RoomBannerAllMessageListener(RoomBannerLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onReceiveMessage(int typeId, JSONObject message) {
        if (layout.bannerAdapter instanceof BannerRoomEventAdapter) {
            ((BannerRoomEventAdapter<?>) layout.bannerAdapter).filterSocketSendToWebview(typeId, message.toString());
        }
    }
}
