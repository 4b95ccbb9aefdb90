package com.oblefen.nightnews.news.model

/**
 * 夜聊推荐
 */
data class NightRecommendsEntity(
    val id: Int, // 动态id
    val name: String,
    val link: String, // 外链
    val cover: String, // 图片资源
    val type: Int, // 类型 1动态 2树洞 3音乐 4外链(h5)
    val m_id: Int
) {
    /**
     * Values of the type field. A type outside these matches no constant.
     */
    companion object {
        const val TYPE_FEEDS_DETAIL = 1 // 动态
        const val TYPE_TREE_HOLE_DETAIL = 2 // 树洞
        const val TYPE_MAGIC_SOUND_DETAIL = 3 // 音乐
        const val TYPE_H5 = 4 // 外链
    }
}
