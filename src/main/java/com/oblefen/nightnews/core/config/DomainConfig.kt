/*
 * Supplies the one fixed API domain; nothing here switches it at run time.
 */
package com.oblefen.nightnews.core.config

/**
 * The domain of the app's API, the one the news and coin task services are built on.
 */
object DomainConfig {

    private const val API_DOMAIN = "https://api.example"

    fun currentApiDomain(): String = API_DOMAIN
}
