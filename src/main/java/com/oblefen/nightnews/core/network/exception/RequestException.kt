/*
 * Unchecked request failure that carries a message and an error code, which defaults to -1.
 */
package com.oblefen.nightnews.core.network.exception

open class RequestException(errorMsg: String?, val errorCode:Int = -1)
    : RuntimeException(errorMsg)
