/*
 * Delivers one socket message, already formatted for JavaScript, to each web page held by the
 * banner adapter; a page with no registered socket ids yet has the message stored on the adapter
 * instead of sent.
 */
package cn.v6.sixrooms.widgets.phone;

import cn.v6.sixrooms.ui.view.ActiveWebView;

/**
 * Hands a socket message to every banner page that registered its typeID; pages not ready for it
 * yet get it kept until they finish loading.
 */
class SocketMessageSender implements Runnable {

    private final BannerRoomEventAdapter<?> adapter;
    private final String jsString;
    private final int typeId;

    SocketMessageSender(BannerRoomEventAdapter<?> adapter, String jsString, int typeId) {
        this.adapter = adapter;
        this.jsString = jsString;
        this.typeId = typeId;
    }

    @Override
    public void run() {
        for (int i = 0; i < adapter.webViews.size(); i++) {
            ActiveWebView webView = adapter.webViews.valueAt(i);
            // A null id set and an empty one both mean the page has not registered, so the message
            // is parked rather than dropped.
            if (webView.getRegisterSocketIds() == null || webView.getRegisterSocketIds().isEmpty()) {
                BannerRoomEventAdapter.savePendingSocketMessage(adapter, typeId, jsString);
            } else {
                webView.filterSocketSendToWebview(typeId, jsString);
            }
        }
    }
}
