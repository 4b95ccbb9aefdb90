/*
 * Wraps a feed record for a multi-type list adapter and chooses its view type. getItemType tests
 * the union ad view first, then image count, then title; feedAdv holds a Pangle ad that this type
 * choice ignores.
 */
package com.oblefen.nightnews.news.model

import android.view.View
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 双列item解析类
 *
 */
data class FeedItemEntity(var feedEntity: FeedEntity?,
        /**
         * 广点通url返回的view
         */
        var unionAdv: View? = null
) : MultiItemEntity {

    /** Pangle feed ad of an ad row (FeedListAdapter, types 3 and 4) */
    var feedAdv: TTNativeAd? = null

    override fun getItemType(): Int {
        var itemType = -1
        // A null record keeps -1, the same value as FEED_EMPTY.
        if (feedEntity != null) {
            // An attached ad view wins even if the record has images.
            itemType = if (unionAdv != null) {
                FEED_ADVERTISEMENT
            } else if (1 <= feedEntity!!.imageurl.size && 2 >= feedEntity!!.imageurl.size) {
                FEED_IMAGE_ONE
            } else if (feedEntity!!.imageurl.size >= 3) {
                FEED_IMAGES_THREE
            } else if (feedEntity!!.title.isNotEmpty()) {
                FEED_IMAGE_EMPTY
            } else {
                FEED_EMPTY
            }
        }
        return itemType
    }

    /**
     * 是广点通广告
     *
     * @return true-广点通 false-普通
     */

    fun isUnionAdv(): Boolean {
        return unionAdv!=null
    }

    companion object {

        /**
         * 空附件
         */
        const val FEED_EMPTY = -1
        const val FEED_IMAGE_EMPTY = 0
        /**
         * 图片 左or右
         */
        const val FEED_IMAGE_ONE = 1
        /**
         * 图片左右
         */
        const val FEED_IMAGES_THREE = 2
        /**
         * 广告
         */
        const val FEED_ADVERTISEMENT = 3
    }
}
