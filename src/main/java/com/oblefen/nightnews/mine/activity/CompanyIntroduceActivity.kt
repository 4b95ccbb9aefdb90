/*
 * Shows a titled screen whose WebView renders an HTML page bundled with the app.
 */
package com.oblefen.nightnews.mine.activity

import android.os.Bundle
import android.webkit.WebView

import com.oblefen.nightnews.R
import com.oblefen.nightnews.basic.activity.HasBackActivity

class CompanyIntroduceActivity : HasBackActivity() {
    override val mLayoutRes: Int = R.layout.activity_company_introduce

    override fun onContentReady(savedInstanceState: Bundle?) {
        super.onContentReady(savedInstanceState)
        setTitleBarTitle(R.string.company_introduce)

        val webView = findViewById<WebView>(R.id.wv_container)
        webView.loadUrl("file:///android_asset/ylmf_introduce.html")
    }

}
