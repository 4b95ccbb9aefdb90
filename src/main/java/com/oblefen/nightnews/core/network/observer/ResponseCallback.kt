package com.oblefen.nightnews.core.network.observer

import com.oblefen.nightnews.core.network.exception.RequestException

/**
 * onSuccess gets only non-null items. Every failure arrives as a RequestException.
 */
interface ResponseCallback<Entity> {
    fun onSuccess(response: Entity)

    fun onFailed(ex: RequestException)
}
