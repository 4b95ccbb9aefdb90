/*
 * Plain feed record with defaults on every field, so it can be built empty; FeedItemEntity reads
 * its imageurl and title.
 */
package com.oblefen.nightnews.news.model

/**
 * 本地信息数据类
 *
 */
data class FeedEntity(
    var id: Long = 0,
    var title: String = "",
    var link: String = "",
    var description: String = "",
    var imageurl: List<String> = ArrayList(),
    var addtime: String = "",
    var source: String = "",
    var good_num: Int = 0,
    /**
     * feed_ad_type : 0
     */
    var feed_ad_type: Int = 0,
    var cacheTime:Long = 0
) {
    /**
     * Same value as the default feed_ad_type.
     */
    companion object {
        /**
         * 普通列表
         */
        const val FEED_TYPE_FEEDS = 0
    }
}
