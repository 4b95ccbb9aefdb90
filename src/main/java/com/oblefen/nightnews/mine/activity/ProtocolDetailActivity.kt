/*
 * Opens a document page in a web view, titled from a string resource. Each public companion
 * function passes a fixed title and address to openProtocolDetailActivity, then records its own
 * user-behavior event. The activity reads both extras back to set its title and load the page into
 * the ProgressWebView. When the caller activity is null nothing starts, but the event is still
 * recorded.
 */
package com.oblefen.nightnews.mine.activity

import android.os.Bundle
import com.oblefen.nightnews.R
import com.oblefen.nightnews.basic.activity.BasicActivity
import com.oblefen.nightnews.basic.activity.WebActivity
import com.oblefen.nightnews.basic.widget.webview.ProgressWebView
import com.oblefen.nightnews.core.record.collector.UserBehaviorCollector

class ProtocolDetailActivity : WebActivity() {

    override fun getWebTitle(): String {
        // A missing title extra gives -1, and the title bar is set only for a positive resource
        // id.
        val titleResId = intent.getIntExtra(TITLE_STRING_RES, -1)
        if (titleResId > 0) {
            setTitleBarTitle(titleResId)
        }
        return getString(titleResId)
    }

    override fun loadWebUrl() {
        // The link is read from the extras under PROTOCOL_LINK and handed to the web view as it
        // is.
        intent?.extras?.let { extras ->
            findViewById<ProgressWebView>(R.id.pwv_chrome).loadUrl(extras.getString(PROTOCOL_LINK))
        }
    }

    companion object {
        const val TITLE_STRING_RES = "titleResId"
        const val PROTOCOL_LINK = "protocolLink"

        fun openUserProtocol(activity: BasicActivity?) {
            openProtocolDetailActivity(activity, R.string.user_service_protocol, "http://app.example/H5/about/agreement.html")
            UserBehaviorCollector.collectMineUserProtocol()
        }

        fun openPrivacyPolicyProtocol(activity: BasicActivity?) {
            openProtocolDetailActivity(activity, R.string.privacy_policy, "http://app.example/H5/about/privacy.html")
            UserBehaviorCollector.collectMinePrivacyPolicy()
        }

        fun openCompanyIntroduce(activity: BasicActivity?) {
            openProtocolDetailActivity(activity, R.string.company_introduce, "http://app.example/H5/about/abstract.html")
            UserBehaviorCollector.collectMineCompanyIntroduce()
        }

        private fun openProtocolDetailActivity(activity: BasicActivity?, titleResId: Int, protocolLink: String) {
            if (activity != null) {
                val bundle = Bundle().apply {
                    putInt(TITLE_STRING_RES, titleResId)
                    putString(PROTOCOL_LINK, protocolLink)
                }
                activity.startActivity(ProtocolDetailActivity::class.java, bundle)
            }
        }
    }
}
