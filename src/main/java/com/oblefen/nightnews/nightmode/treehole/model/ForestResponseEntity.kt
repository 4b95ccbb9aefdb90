package com.oblefen.nightnews.nightmode.treehole.model

/**
 * 一页树洞
 */
data class ForestResponseEntity(var data: List<ForestEntity>? = null)
