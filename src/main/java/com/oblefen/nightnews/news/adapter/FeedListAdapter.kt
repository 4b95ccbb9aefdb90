/*
 * Binds a mixed list of news rows and inline native ads to list items. Each item's type picks one
 * of six layouts registered in init. convert then writes the title, time and one or three images
 * into view ids that news and ad layouts share. For ad types it first registers the whole row with
 * the ad object, so clicks and impressions reach the listener below.
 */
package com.oblefen.nightnews.news.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.umeng.analytics.MobclickAgent
import com.oblefen.nightnews.R
import com.oblefen.nightnews.core.helper.imageloader.ImageLoader
import com.oblefen.nightnews.core.record.NNLogger
import com.oblefen.nightnews.news.model.FeedItemEntity

/**
 * @description 新闻列表适配器
 */
class FeedListAdapter(feedList: List<FeedItemEntity>, private val activity: Activity? = null) :
    BaseMultiItemQuickAdapter<FeedItemEntity, BaseViewHolder>(feedList) {

    /**
     * These codes must match the item type each FeedItemEntity reports. Type -1 has no branch in
     * convert, so its layout is shown without binding.
     */
    init {
        addItemType(-1, R.layout.layout_empty) // 空行
        addItemType(0, R.layout.item_image_empty)// 无图
        addItemType(1, R.layout.item_feed_list_1img)//左文右图
        addItemType(2, R.layout.item_feed_list_3img)// 三图
        addItemType(3, R.layout.item_feed_list_1img_adv) // adv左文右图
        addItemType(4, R.layout.item_feed_list_3img_adv) // adv三图
    }

    override fun convert(helper: BaseViewHolder, item: FeedItemEntity) {
        // Ad rows repeat this registration on every bind, before the shared text and image binding
        // below, and they require feedAdv to be non-null.
        if (helper.itemViewType == 3 || helper.itemViewType == 4) {
            val adv = item.feedAdv!!
            // Ads whose interactionType is 4 skip registration here and so get no listener.
            if (adv.interactionType != 4) { // 非下载链接
                // 可以被点击的view, 也可以把convertView传进去
                adv.registerViewForInteraction(
                    helper.itemView as ViewGroup,
                    helper.itemView,
                    object : TTNativeAd.AdInteractionListener {
                        // Logs the click, then sends an analytics event with the placement id and
                        // a label, using the clicked view's context.
                        override fun onAdClicked(view: View, ad: TTNativeAd?) {
                            NNLogger.d("FeedsFragment", "adv clicked!")
                            MobclickAgent.onEvent(
                                view.context,
                                "Advertisement_4_NewsList_Feed",
                                "联盟广告"
                            )
                        }

                        override fun onAdCreativeClick(view: View?, ad: TTNativeAd?) {
                        }

                        override fun onAdShow(ad: TTNativeAd?) {
                            NNLogger.d("FeedsFragment", "adv showed!")
                        }
                    })
            }
        }
        when (helper.itemViewType) {
            0 -> {
                val entity = item.feedEntity
                entity?.also {
                    helper.setText(R.id.tv_ad_title, it.title)
                    helper.setText(R.id.tv_resource_time, it.addtime)
                }
            }

            // Ad type 3 reuses the one-image binding, so its layout must contain the same view
            // ids. imageurl needs at least one entry.
            1, 3 -> {
                val entity = item.feedEntity
                entity?.also {
                    helper.setText(R.id.tv_ad_title, it.title)
                    helper.setText(R.id.tv_resource_time, it.addtime)
                    ImageLoader.loadImgToView(it.imageurl[0], helper.getView<View>(R.id.iv_ad1) as ImageView)
                }
            }

            // Three-image rows, ad or not, read imageurl[0], [1] and [2], so the list needs at
            // least three entries or indexing throws.
            2, 4 -> {
                val entity = item.feedEntity
                entity?.also {
                    helper.setText(R.id.tv_ad_title, it.title)
                    val images = it.imageurl
                    ImageLoader.loadImgToView(images[0], helper.getView<View>(R.id.iv_ad1) as ImageView)
                    ImageLoader.loadImgToView(images[1], helper.getView<View>(R.id.iv_ad2) as ImageView)
                    ImageLoader.loadImgToView(images[2], helper.getView<View>(R.id.iv_ad3) as ImageView)
                    helper.setText(R.id.tv_resource_time, it.addtime)
                }
            }
        }
    }


}
