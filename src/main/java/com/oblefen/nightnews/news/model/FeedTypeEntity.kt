package com.oblefen.nightnews.news.model

/**
 * 本地信息数据类
 *
 */
data class FeedTypeEntity(
        var id: Int=0,
        var title: String="")
