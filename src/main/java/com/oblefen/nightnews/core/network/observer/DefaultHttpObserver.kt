/*
 * HttpObserver subclass whose callbackError override only defers to the base, so errors still
 * reach the callback's onFailed.
 */
package com.oblefen.nightnews.core.network.observer

class DefaultHttpObserver<Data>(callback: ResponseCallback<Data>, progress: HttpObserver.Progress?, showProgress: Boolean)
    : HttpObserver<Data>(callback, progress, showProgress) {

    override fun callbackError(message: String?) {
        super.callbackError(message)
    }

}
