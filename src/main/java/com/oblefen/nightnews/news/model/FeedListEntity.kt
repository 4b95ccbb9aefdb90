package com.oblefen.nightnews.news.model

/**
 * 双列接口数据
 *
 */
data class FeedListEntity (
        var list: List<FeedEntity> = ArrayList(),
        var count: Int = 0,
        var type: List<FeedTypeEntity> = ArrayList()
)
