/*
 * Models an advertisement reply made of a Status, which says whether ads may be shown, and a list
 * of Advertisement items. The companion constants give the type code for each ad slot. Both
 * top-level fields are nullable, so callers must handle a reply that lacks a status or a list.
 */
package com.oblefen.nightnews.news.model

data class AdvertisementResponse(
        var status: Status?,
        var data: MutableList<Advertisement>?
        ) {

    companion object {
        /**
         * 开屏图片广告type值： 2；
         */
        const val ADV_TYPE_SPLASH = 2
        /**
         * 资讯流广告type值： 8；
         */
        const val ADV_TYPE_FEEDS = 8
        /**
         * 文章详情页大图推荐位type值:10；
         */
        const val ADV_TYPE_FEED_DETAIL_LARGE = 10
        /**
         * 资讯流推荐广告type值：12；
         */
        const val ADV_TYPE_FEEDS_RECOMMENDS = 12
        /**
         * 个人中心底部广告 type值：14；
         */
        const val ADV_TYPE_PERSON_BOTTOM = 14
        /**
         * 听歌识曲广告type值：48；
         */
        const val ADV_TYPE_MAGIC_SOUND_MY = 48
        /**
         * 任务中心底部广告type值：50；
         */
        const val ADV_TYPE_TASK_CENTER_BOTTOM = 50
        /**
         * 激励视频广告type值：52；
         */
        const val ADV_TYPE_WATCH_REWARD_VIDEO = 52
        /**
         * 新闻看点广告type值：54；
         */
        const val ADV_TYPE_NEWS_DISCOVER = 54

        /**
         * 树洞-选中的树底部广告type值：44；
         */
        const val ADV_TYPE_TREE_HOLE_SELECT_FOREST_BOTTOM = 44;

    }


    /**
     * One ad entry whose imageurl is a list, so a single ad can carry more than one image address
     * along with its title and link.
     */
    data class Advertisement(
            var id: Int,
            var title: String,
            var link: String,
            var imageurl: MutableList<String>
    )

    /**
     * Compare status against the two constants below; union_status is a separate integer with no
     * constants defined here.
     */
    data class Status(
            var status: Int,
            var union_status: Int
    ) {
        companion object {
            /* status 广告是否显示  1:显示 2:不显示*/
            const val BETTER_ADV_STATUS_VISIBLE = 1
            /**
             * Any status value other than 1 or 2 has no constant here.
             */
            const val BETTER_ADV_STATUS_INVISIBLE = 2
        }
    }
}
