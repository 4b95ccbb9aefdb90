package com.oblefen.nightnews.core.network.observer

import com.oblefen.nightnews.core.network.exception.RequestException

/**
 * onSuccess gets the parsed item, which may be null when the data is absent. Every failure arrives
 * as a RequestException.
 */
abstract class ResponseCallback<in Entity> {
    abstract fun onSuccess(response: Entity?)

    abstract fun onFailed(ex: RequestException)
}
