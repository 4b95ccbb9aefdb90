/*
 * Holds one recommended article and picks its list row type with the same image-count and title
 * rules as FeedItemEntity, but with no ad check.
 */
package com.oblefen.nightnews.news.model

import com.chad.library.adapter.base.entity.MultiItemEntity

data class FeedRecommend(
        var id: Int,
        var title: String,
        var link: String,
        var description: String,
        var imageurl: List<String> = arrayListOf(),
        var addtime: String,
        var feed_ad_type: Int = 0
) : MultiItemEntity {
    override fun getItemType(): Int {
        if (1 <= imageurl.size && 2 >= imageurl.size) {
           return FeedItemEntity.FEED_IMAGE_ONE
        } else if (imageurl.size >= 3) {
            return FeedItemEntity.FEED_IMAGES_THREE
        } else if (title.isNotEmpty()) {
            return FeedItemEntity.FEED_IMAGE_EMPTY
        }
        // No images and an empty title fall through to FEED_EMPTY.
        return FeedItemEntity.FEED_EMPTY
    }
}
