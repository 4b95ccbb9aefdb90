/*
 * A WebView whose three constructors all run the same setup: JavaScript and DOM storage on, then
 * the overridable addSetting hook. Two static helpers wipe data shared by every web view in the
 * process.
 */
package cn.v6.sixrooms.v6library.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.WebStorage;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The module's web view: scripts and storage on; a subclass adds its own settings (addSetting).
 */
public class BaseWebView extends WebView {

    public BaseWebView(Context context) {
        super(context);
        init();
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // addSetting is called from the constructor, so a subclass override runs before that
        // subclass's own field initialisers.
        addSetting();
    }

    /** The subclass's own settings. */
    public void addSetting() {
    }

    /** Drops the web views' cache. */
    public static void clearWebViewCache() {
        // Clears the data the WebStorage API holds for every origin. It does not call
        // WebView.clearCache.
        WebStorage.getInstance().deleteAllData();
    }

    public static void clearCookies(Context context) {
        // removeAllCookies works asynchronously, and the null callback means the caller is never
        // told when it has finished.
        CookieManager.getInstance().removeAllCookies(null);
    }
}
