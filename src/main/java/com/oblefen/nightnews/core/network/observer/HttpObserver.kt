/*
 * Adapts an RxJava stream to a ResponseCallback: non-null items go to onSuccess, while null items
 * and stream errors become a RequestException passed to onFailed. When showProgress is set, the
 * optional Progress is shown on subscribe and dismissed on completion or error. Socket and SSL
 * failures get a network message, a Retrofit HttpException gets a server message, and any other
 * error keeps its own message, which may be null.
 */
package com.oblefen.nightnews.core.network.observer

import com.oblefen.nightnews.core.network.exception.RequestException

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.net.SocketException
import java.net.SocketTimeoutException

import javax.net.ssl.SSLException
import javax.net.ssl.SSLHandshakeException

import retrofit2.HttpException

open class HttpObserver<Data>(
    private val callback: ResponseCallback<Data>,
    private val progress: HttpObserver.Progress?,
    private val showProgress: Boolean
) :
    Observer<Data> {

    override fun onSubscribe(d: Disposable) {
        if (showProgress) {
            progress?.show()
        }
    }

    override fun onNext(t: Data) {
        if (t != null) {
            callback.onSuccess(t)
        } else {
            callbackError("服务器响应异常")
        }
    }

    override fun onError(e: Throwable) {
        val msg: String?
        if (isNetworkException(e)) {
            msg = "网络环境异常！"
        } else if (e is HttpException) {
            msg = "服务器又开小差啦~"
        } else {
            msg = e.message
        }
        callbackError(msg)
        // Dismissal runs after the callback, so the failure handler runs while the progress is
        // still showing.
        if (showProgress) {
            progress?.dismiss()
        }
    }

    override fun onComplete() {
        if (showProgress) {
            progress?.dismiss()
        }
    }

    protected open fun callbackError(message: String?) {
        callback.onFailed(RequestException(message))
    }

    private fun isNetworkException(e: Throwable): Boolean {
        return e is SocketException
                || e is SocketTimeoutException
                || e is SSLException
                || e is SSLHandshakeException
    }

    interface Progress {
        fun dismiss()
        fun show()
    }
}
