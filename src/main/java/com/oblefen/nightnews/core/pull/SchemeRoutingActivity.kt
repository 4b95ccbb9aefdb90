package com.oblefen.nightnews.core.pull

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils

import com.oblefen.nightnews.basic.activity.BasicActivity
import com.oblefen.nightnews.core.push.NotificationHandler
import com.oblefen.nightnews.core.record.NNLogger

/**
 * 类描述：http scheme 路由器
 * PS:此处不书写任何代码(不应该有UI界面)
 */
class SchemeRoutingActivity : BasicActivity() {
    /**
     * Each constant is compared exactly with the URI path in parseScheme, so a trailing slash or a
     * different letter case matches none of them.
     */
    companion object {
        //树洞
        const val PATH_TREE_HOLE = "/treeHole"
        //魔法声波
        const val PATH_MAGIC_SOUND = "/magicSound"
        //新闻/资讯详情页
        const val PATH_FEED_DETAIL = "/news/detail"
        //主页
        const val PATH_HOME = "/home"
        //h5
        const val PATH_WEB_URL = "/webview"
    }

    /**
     * A zero layout resource means the activity shows no content of its own.
     */
    override val mLayoutRes: Int = 0

    private val tag = "SchemeRoutingActivity"

    /**
     * The handler is created on first use, so a path that needs no handler never constructs it.
     */
    private val mHandler: NotificationHandler by lazy {
        NotificationHandler()
    }

    /**
     * Routing runs once and the activity then finishes, whether or not any path matched.
     */
    override fun onContentReady(savedInstanceState: Bundle?) {
        parseScheme()
        finish()
    }

    private fun printScheme() {
        val scheme = intent
        val uri = intent.data
        NNLogger.e(tag, "printScheme", """"
            scheme: $scheme
            host: ${uri?.host}
            path: ${uri?.path}
            queryString: ${uri?.query}
            queryParameter: ${uri?.getQueryParameter("key")}
        """.trimIndent())
    }

    //解析scheme，执行相应操作
    private fun parseScheme() {
        // With no data URI, nothing is routed and the activity just finishes.
        val uri = intent.data
        if (uri != null) {
            val path = uri.path
            if (TextUtils.isEmpty(path) || path == null) {
                return
            }
            // An unknown path falls to the empty else branch, so nothing opens.
            when (path) {
                PATH_TREE_HOLE -> // 树洞页
                    mHandler.openTreeHole(this)
                PATH_MAGIC_SOUND -> // 魔法声波页
                    mHandler.openMagicSound(this)
                PATH_FEED_DETAIL -> // 详情页
                    openFeedDetail(uri)
                PATH_WEB_URL -> // url
                    openWebView(uri)
                PATH_HOME -> mHandler.openHomePage(this)
                else -> {
                }
            }
        }
    }

    private fun openFeedDetail(uri: Uri) {
        //queryParameter 不可用，此处手动拆分key和value
        val query = uri.query
        if (query == null) {
            return
        }
        if (!TextUtils.isEmpty(query)) {
            if (query.contains("=")) {
                // The whole query is split on every "=", so "id=42" gives ["id", "42"] and 42 is
                // opened; the key name is never checked.
                val split = query.split("=")
                if (split.size > 1) {
                    try {
                        // A value that is not a number, such as "id=abc", throws and is ignored,
                        // so nothing opens.
                        val id = Integer.parseInt(split[1])
                        mHandler.openNewsDetailWithId(this, id)
                    } catch (ignore: NumberFormatException) {
                    }

                }
            }
        }
    }

    private fun openWebView(uri: Uri) {
        val webUrl: String//queryParameter 不可用，此处手动拆分key和value

        val query = uri.query
        if (query == null) {
            return
        }
        if (!TextUtils.isEmpty(query)) {
            if (query.contains("=")) {
                val split = query.split("=", limit = 2)
                // only a web address opens in the in-app WebView
                if (split.size > 1 && Uri.parse(split[1]).scheme in listOf("http", "https")) {
                    try {
                        webUrl = split[1]
                        mHandler.openH5WithUrl(this, webUrl)
                    } catch (ignore: NumberFormatException) {
                    }

                }
            }
        }
    }

}
