package com.oblefen.nightnews.news.model

/**
 * Holds an advertisement response: a Status plus a nullable list of ads, with named int codes for
 * ad types that no code here reads.
 */
data class FeedAdvertisement(var status: Status, var data: List<Advertisement>?) {

    companion object {
        const val ADV_TYPE_PERSON_BOTTOM = 14
        const val ADV_TYPE_NIGHT_MODE_ENTRANCE = 4
        const val ADV_TYPE_MAGIC_SOUND_MY = 48
        const val ADV_TYPE_FEED_DETAIL_LARGE = 10
        const val ADV_TYPE_FEEDS = 8
        const val ADV_TYPE_SPLASH = 2
        const val ADV_TYPE_TREE_HOLE_SELECT_FOREST_BOTTOM = 44
    }

    /**
     * status and union_status are plain Ints; the companion names the values 1 and 2, but nothing
     * here checks them.
     */
    data class Status(var status: Int, var union_status: Int) {
        companion object {
            const val BETTER_ADV_STATUS_INVISIBLE = 2
            const val BETTER_ADV_STATUS_VISIBLE = 1
        }
    }

    data class Advertisement(var id: Int, var name: String, var link: String, var imageurl: List<String>)
}
