package com.oblefen.nightnews.nightmode.treehole.model

/**
 * 一个树洞
 */
data class ForestEntity(
    var id: Int = 0,
    var title: String = "",
    var content: String = "",
    var create_time: String = "",
    var comment_num: String = "",
    var view_num: String = "",
    var user_nickname: String = ""
)
