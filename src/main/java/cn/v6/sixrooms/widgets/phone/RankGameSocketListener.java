/*
 * Forwards every chat socket message, as its typeId and JSON text, to the RankGameView's web view,
 * which filters by typeId.
 */
package cn.v6.sixrooms.widgets.phone;

import org.json.JSONObject;

import cn.v6.sixrooms.socket.chat.ChatMsgSocket;

/**
 * Passes the room's socket messages to the rank game page, which takes the typeIDs it registered.
 */
class RankGameSocketListener implements ChatMsgSocket.AllMessageListener {

    private final RankGameView view;

    RankGameSocketListener(RankGameView view) {
        this.view = view;
    }

    @Override
    public void onReceiveMessage(int typeId, JSONObject message) {
        // Messages that arrive while there is no web view are dropped.
        if (view.webView != null) {
            view.webView.filterSocketSendToWebview(typeId, message.toString());
        }
    }
}
