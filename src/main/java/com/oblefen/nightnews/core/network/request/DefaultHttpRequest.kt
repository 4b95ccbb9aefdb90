/*
 * Builds API service instances through the inherited builder, using the domain that DomainConfig
 * reports as current at the time of each call.
 */
package com.oblefen.nightnews.core.network.request

import com.oblefen.nightnews.core.config.DomainConfig

class DefaultHttpRequest : HttpRequest<Any>() {

    fun <S> buildApiService(apiService: Class<S>): S {
        val apiDomain = DomainConfig.currentApiDomain()
        return super.buildApiService(apiService, apiDomain)
    }

}
