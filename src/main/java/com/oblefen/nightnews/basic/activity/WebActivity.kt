package com.oblefen.nightnews.basic.activity

/**
 * The web page activity, under the name most of its callers use.
 */
typealias WebActivity = WebActivity1
