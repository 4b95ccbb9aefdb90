package com.oblefen.nightnews.core.config

import com.umeng.analytics.MobclickAgent

/**
 * App-wide settings for the SDKs.
 */
object Configuration {
    /**
     * No screen reports its own pages, so UMeng collects them itself.
     */
    val UMENG_CONNECTION_MODE = MobclickAgent.PageMode.AUTO
}
