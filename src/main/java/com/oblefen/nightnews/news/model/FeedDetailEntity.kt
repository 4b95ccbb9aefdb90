/*
 * Carries one article's detail data; publishtime stays a raw string and the reward fields are
 * plain integers.
 */
package com.oblefen.nightnews.news.model

data class FeedDetailEntity(
        var title: String,
        var publishtime: String,
        var content: String,
        var reward_num: Int,
        var reward_status: Int
        )
