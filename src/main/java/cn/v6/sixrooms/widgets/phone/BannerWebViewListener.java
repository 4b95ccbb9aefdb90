/*
 * When a banner web view finishes loading a URL, the adapter is asked to flush its queued socket
 * messages into that view.
 */
package cn.v6.sixrooms.widgets.phone;

import android.webkit.WebView;

import cn.v6.sixrooms.ui.view.ActiveWebView;

/**
 * A banner page finished loading: the socket messages kept for it are handed over.
 */
class BannerWebViewListener implements SixRoomWebView.OnSixRoomWebViewListener {

    private final BannerRoomEventAdapter<?> adapter;

    BannerWebViewListener(BannerRoomEventAdapter<?> adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoadingFinshUrl(WebView webview, String url) {
        // Only an ActiveWebView is handed to the flush; other web views are ignored.
        if (webview instanceof ActiveWebView) {
            BannerRoomEventAdapter.flushPendingSocketMessages(adapter, (ActiveWebView) webview);
        }
    }
}
