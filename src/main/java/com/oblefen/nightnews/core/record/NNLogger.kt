/*
 * Writes debug and error messages to the Android log under the single tag "NNLogger", with the
 * caller's tag folded into the text, and only after setEnable(true) has been called.
 */
package com.oblefen.nightnews.core.record

import android.util.Log

/**
 * <p>
 *     日志记录类
 */
object NNLogger {

    private var enable: Boolean = false
    const val tag: String = "NNLogger"

    fun setEnable(enable: Boolean) {
        this.enable = enable
    }

    fun d(tag: String, log: String) {
        if (enable) {
            Log.d(NNLogger.tag, "$tag -> [$log]")
        }
    }

    fun e(tag: String, funcName: String, log: String) {
        if (enable) {
            Log.e(NNLogger.tag, "$tag -> [$funcName HasError: $log]")
        }
    }

}
