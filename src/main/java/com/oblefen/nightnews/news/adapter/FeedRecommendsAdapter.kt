/*
 * Binds recommended-news items to one of four layouts by item type, filling in the title, time and
 * up to three images. Unlike the feed list it has no ad types, and it reads fields straight from
 * each item with no null check.
 */
package com.oblefen.nightnews.news.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.oblefen.nightnews.R
import com.oblefen.nightnews.core.helper.imageloader.ImageLoader
import com.oblefen.nightnews.news.model.FeedRecommend

class FeedRecommendsAdapter(
    feedList: MutableList<FeedRecommend>,
) : BaseMultiItemQuickAdapter<FeedRecommend, BaseViewHolder>(feedList) {
    /**
     * Type -1 has no case in convert, so its layout is inflated but never filled.
     */
    init {
        addItemType(-1, R.layout.layout_empty) // 空行
        addItemType(0, R.layout.item_image_empty)// 无图
        addItemType(1, R.layout.item_feed_list_1img)//左文右图
        addItemType(2, R.layout.item_feed_list_3img)// 三图
    }

    override fun convert(helper: BaseViewHolder, item: FeedRecommend) {
        when (helper.itemViewType) {
            0 -> {
                helper.setText(R.id.tv_ad_title, item.title)
                helper.setText(R.id.tv_resource_time, item.addtime)
            }

            // Needs at least one URL in imageurl.
            1 -> {
                helper.setText(R.id.tv_ad_title, item.title)
                helper.setText(R.id.tv_resource_time, item.addtime)
                ImageLoader.loadImgToView(item.imageurl[0], helper.getView<View>(R.id.iv_ad1) as ImageView)
            }

            // Needs at least three URLs in imageurl, read in order into the three image views.
            2 -> {
                helper.setText(R.id.tv_ad_title, item.title)
                val images = item.imageurl
                ImageLoader.loadImgToView(images[0], helper.getView<View>(R.id.iv_ad1) as ImageView)
                ImageLoader.loadImgToView(images[1], helper.getView<View>(R.id.iv_ad2) as ImageView)
                ImageLoader.loadImgToView(images[2], helper.getView<View>(R.id.iv_ad3) as ImageView)
                helper.setText(R.id.tv_resource_time, item.addtime)
            }
        }
    }

}
