/*
 * Runnable that calls the page's appSocketMessage function with the message spliced into a
 * javascript: URL.
 */
package cn.v6.sixrooms.widgets.phone;

import android.webkit.WebView;

/**
 * Passes a socket message to the page's JavaScript (window.appSocketMessage), on the main thread.
 */
class SocketMessageUiSubscriber implements Runnable {

    private final WebView webView;
    private final String message;

    SocketMessageUiSubscriber(WebView webView, String message) {
        this.webView = webView;
        this.message = message;
    }

    @Override
    public void run() {
        // The message goes in unquoted, so it must already be a JavaScript expression, such as a
        // JSON text.
        webView.loadUrl("javascript:appSocketMessage(" + message + ")");
    }
}
