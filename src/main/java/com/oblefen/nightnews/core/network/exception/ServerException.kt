/*
 * RequestException with a fixed server-response message and the default error code of -1.
 */
package com.oblefen.nightnews.core.network.exception

class ServerException : RequestException("服务器响应异常")
