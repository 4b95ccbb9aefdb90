/*
 * A web view for activity pages. Each constructor calls its matching parent constructor and then
 * switches the settings to LOAD_NO_CACHE, so pages are fetched fresh rather than served from the
 * WebView cache. In every other way it behaves like SixRoomWebView.
 */
package cn.v6.sixrooms.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;

import cn.v6.sixrooms.widgets.phone.SixRoomWebView;

/**
 * 活动专用webview
 */

public class ActiveWebView extends SixRoomWebView {

    public static final String BANNER_WEBVIEW_STATUS = "banner_webview_status";



    /**
     * The constructors call super directly rather than chaining to each other, so each one repeats
     * the cache setting.
     */
    public ActiveWebView(Context context) {
        super(context);
        getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    public ActiveWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    public ActiveWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    }
}
