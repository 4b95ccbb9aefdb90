/*
 * Shows a cancelable ProgressDialog for HttpObserver while a request runs. The dialog is created
 * lazily on first use and shows the given message, or no message if it is empty.
 */
package com.oblefen.nightnews.basic.widget.dialog

import android.app.ProgressDialog
import android.content.Context
import android.graphics.Point
import android.text.TextUtils
import android.view.Gravity

import com.oblefen.nightnews.R
import com.oblefen.nightnews.core.network.observer.HttpObserver

/**
 * 默认的网络请求 Dialog
 */
class DefaultHttpProgress(
    private val context: Context,
    private val message: String? = context.getString(R.string.loading)
) : HttpObserver.Progress {

    private val innerProgress by lazy {
        val value = ProgressDialog(context)
        if (!TextUtils.isEmpty(message)) {
            value.setMessage(message)
        }
        value.setCancelable(true)
        value
    }

    override fun show() {
        // The isShowing guard lets show be called repeatedly without starting a second display.
        if (!innerProgress.isShowing) {
            innerProgress.show()

            innerProgress.window?.let {
                val point = Point()
                it.windowManager.defaultDisplay.getRealSize(point)
                val attributes = it.attributes
                // Applied after show: the width is 97% of the real screen width, e.g. 1080 px
                // gives 1047.
                attributes.width = (point.x.times(0.97)).toInt()
                attributes.gravity = Gravity.CENTER
                it.attributes = attributes
            }
        }
    }

    override fun dismiss() {
        if (innerProgress.isShowing) {
            innerProgress.dismiss()
        }
    }
}
