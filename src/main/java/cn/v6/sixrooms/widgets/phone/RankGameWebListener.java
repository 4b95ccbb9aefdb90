/*
 * Makes the RankGameView's web view visible whenever a page load finishes, for any URL; reLoadUrl
 * hides it again while a page loads.
 */
package cn.v6.sixrooms.widgets.phone;

import android.view.View;
import android.webkit.WebView;

/**
 * The rank game page finished loading: it is shown (reLoadUrl hides it while loading).
 */
class RankGameWebListener implements SixRoomWebView.OnSixRoomWebViewListener {

    private final RankGameView view;

    RankGameWebListener(RankGameView view) {
        this.view = view;
    }

    @Override
    public void onLoadingFinshUrl(WebView webview, String url) {
        view.webView.setVisibility(View.VISIBLE);
    }
}
