package com.oblefen.nightnews.nightmode.treehole.model

/**
 * 评论表情: a comment on a hole is one of these.
 */
data class ExpressionEntity(var id: Int = 0, var name: String = "", var image: String = "")
