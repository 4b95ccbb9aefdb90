/*
 * Shows a web page in the ProgressWebView pwv_chrome under a title bar. onContentReady sets the
 * title from the intent, configures the settings and the client, then loads the URL. Links that
 * are not http(s) go to other apps, certificate errors stop the load, and back walks the page
 * history. Subclasses can replace the URL, the title or the load step.
 */
package com.oblefen.nightnews.basic.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.webkit.SslErrorHandler
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.oblefen.nightnews.R
import com.oblefen.nightnews.basic.widget.webview.ProgressWebView

/**
 * 显示Web界面的Activity
 */
open class WebActivity : TitleBarActivity() {

    /**
     * A subclass layout must still hold pwv_chrome, which every method here looks up.
     */
    override val mLayoutRes = R.layout.activity_web1

    /**
     * Call super first so the title bar listeners are bound. The title and URL both come from
     * intent extras under WEB_URL and WEB_TITLE.
     */
    override fun onContentReady(savedInstanceState: Bundle?) {
        super.onContentReady(savedInstanceState)
        // Settings and client are in place before loadWebUrl, so the first page already loads with
        // them.
        configWebSetting()
        configWebClient()
        setTitleBarTitle(getWebTitle())
        loadWebUrl()
    }

    protected open fun getContentUrl() : String {
        // A missing extras bundle and a missing key both give "", which makes loadWebUrl close the
        // activity.
        return intent.extras?.getString(WEB_URL, "") ?: ""
    }

    protected open fun getWebTitle() : String {
        // Missing extras or a missing title give an empty title.
        return intent.extras?.getString(WEB_TITLE) ?: ""
    }

    private fun configWebSetting() {
        // Turns on JavaScript, DOM storage, databases, geolocation and app cache, fits wide pages
        // to the screen, and allows pinch zoom without on-screen buttons.
        val webSettings: WebSettings = findViewById<ProgressWebView>(R.id.pwv_chrome).settings
        webSettings.javaScriptEnabled = true
        webSettings.useWideViewPort = true
        webSettings.setGeolocationEnabled(true)
        webSettings.loadWithOverviewMode = true
        webSettings.setBuiltInZoomControls(false)
        webSettings.setSupportZoom(true)
        webSettings.useWideViewPort = true
        webSettings.setDisplayZoomControls(false)
        // LOAD_DEFAULT uses a cached copy while HTTP cache rules allow it, and the network
        // otherwise.
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        webSettings.setAppCacheEnabled(true)
        webSettings.allowFileAccess = true
        // File access stays on, but pages loaded from file URLs cannot read other files or other
        // origins.
        webSettings.allowFileAccessFromFileURLs = false
        webSettings.allowUniversalAccessFromFileURLs = false
        webSettings.allowContentAccess = true
        webSettings.domStorageEnabled = true
        webSettings.databaseEnabled = true
    }

    private fun configWebClient() {
        val webView = findViewById<ProgressWebView>(R.id.pwv_chrome)
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // 非http(s)链接交给系统处理
                if (!url.startsWith("https:") && !url.startsWith("http:")) {
                    try {
                        // ACTION_VIEW with the parsed URI lets the system choose an app for the
                        // scheme, such as a dialer for a tel: link.
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        startActivity(intent)
                        return true
                    } catch (e: ActivityNotFoundException) {
                        // If no installed app handles the scheme, returning false lets the WebView
                        // try the URL itself.
                        return false
                    }
                } else {
                    view.loadUrl(url)
                    return false
                }
            }

            // Any certificate error cancels the load, so a page is never shown over a failed
            // certificate.
            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                handler?.cancel()
            }
        }
    }

    protected open fun loadWebUrl() {
        // An empty URL closes the activity at once, before anything loads.
        if (TextUtils.isEmpty(getContentUrl())) {
            finish()
        } else {
            // getContentUrl is read twice, once to check and once to load, so an override must
            // return the same value each time.
            findViewById<ProgressWebView>(R.id.pwv_chrome).loadUrl(getContentUrl())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the WebView once the activity is gone. It must not be used after this.
        findViewById<ProgressWebView>(R.id.pwv_chrome).destroy()
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // Back steps through the WebView history first. Normal back handling, which closes the
        // activity, runs only when there is no earlier page.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && findViewById<ProgressWebView>(R.id.pwv_chrome).canGoBack()) {
            findViewById<ProgressWebView>(R.id.pwv_chrome).goBack()
            return true
        } else {
            return super.onKeyUp(keyCode, event)
        }
    }

    /**
     * Keys for the Bundle that callers pass to startActivity(clazz, data).
     */
    companion object {
        /**
         * Both are read from the intent extras; only WEB_URL is required.
         */
        const val WEB_URL = "webUrl"
        const val WEB_TITLE = "webTitle"
    }

}
