/*
 * Parses a feed response whose entity is a String. Code 1 passes the parsed data to the callback.
 * Other codes fail with the server's msg and code. An unparseable response is reported as a server
 * exception.
 */
package com.oblefen.nightnews.news.model

import com.oblefen.nightnews.basic.responseparse.DefaultResponseParse
import com.oblefen.nightnews.core.network.exception.RequestException
import com.oblefen.nightnews.core.network.observer.ResponseCallback1

class ReadFeedResponseParse(callback: ResponseCallback1<String>, entityClass: Class<String>) :
    DefaultResponseParse<String>(callback, entityClass) {
    override fun onSuccess(response: String?) {
        val response1 = parseResponse(response)
        if (response1 != null) {
            // Only code 1 counts as success.
            if (response1.code == 1) {
                val entity = parseEntity(response1.data)
                callback.onSuccess(entity)
            } else {
                onFailed(RequestException(response1.msg, response1.code))
            }
        } else {
            onServerException()
        }
    }
}
