/*
 * Wraps ProgressWebView so that one callback runs the first time a finished page load is reported;
 * later page loads on the same view do not call it again.
 */
package com.oblefen.nightnews.basic.widget.webview

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

class NotifyLoadFinishWebView : ProgressWebView {

    private val tag = NotifyLoadFinishWebView::class.java.simpleName
    /**
     * Set to true on the first report and never reset, so the listener runs at most once per view
     * instance, even after reloads or new URLs.
     */
    private var mNotified: Boolean = false
    private var listener: () -> Unit = { }

    constructor(context: Context) : super(context)
    constructor(context: Context, attributes: AttributeSet) : super(context, attributes)
    constructor(
        context: Context, attributes: AttributeSet, defStyleAttr: Int
    ) : super(context, attributes, defStyleAttr)

    fun interface PageLoadListener {
        fun onPageLoadFinish()
    }

    fun setOnPageLoadFinishListener(listener: () -> Unit) {
        this.listener = listener
    }

    override fun onLoadPageFinish(view: WebView) {
        if (!mNotified) {
            mNotified = true
            listener()
        }
    }
}
