/*
 * Base for web page screens. Subclasses create mWebView, fill in eventUrl, call
 * setWebViewAttribute to turn on JavaScript and DOM storage, and implement reload. webChromeClient
 * starts as a plain WebChromeClient.
 */
package cn.v6.sixrooms.v6library.base;

import android.annotation.SuppressLint;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * An activity that shows the page at eventUrl in mWebView; a subclass sets both up and says how
 * to reload.
 */
public abstract class BaseWebviewActivity extends BaseFragmentActivity {

    protected WebView mWebView;
    protected String eventUrl;
    protected WebChromeClient webChromeClient = new WebChromeClient();

    protected abstract void reload();

    @SuppressLint("SetJavaScriptEnabled")
    protected void setWebViewAttribute() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }
}
