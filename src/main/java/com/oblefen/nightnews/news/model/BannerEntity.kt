/*
 * Describes one banner item; getXBannerUrl returns cover, so the banner view loads its image from
 * that field.
 */
package com.oblefen.nightnews.news.model

import com.stx.xhb.xbanner.entity.SimpleBannerInfo

data class BannerEntity(
        var id: Int,
        var name: String,
        var link: String,
        var type: Int,
        var cover: String,
        var m_id: Int) : SimpleBannerInfo() {

    companion object {
        // 新闻发现 的 广告位id
        const val BANNER_ID_NEWS_DISCOVER = 1
    }

    override fun getXBannerUrl(): String = cover
}
