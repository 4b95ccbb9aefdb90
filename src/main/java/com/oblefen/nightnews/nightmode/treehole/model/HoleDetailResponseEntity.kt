/*
 * Shapes the hole detail reply; info and comment stay null when the reply lacks them.
 */
package com.oblefen.nightnews.nightmode.treehole.model

/**
 * 树洞详情: the hole and one page of its comments.
 */
data class HoleDetailResponseEntity(var info: ForestEntity? = null, var comment: List<Comment>? = null) {

    /**
     * Holds no text: what it says is its expression.
     */
    data class Comment(
        var id: Int = 0,
        var user_nickname: String = "",
        var expression: ExpressionEntity? = null,
        var create_time: String = ""
    )
}
