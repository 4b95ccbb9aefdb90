package com.oblefen.nightnews.nightmode.treehole.model

/**
 * 一页树洞; my holes also bring the user's counts of secrets and viewed holes.
 */
data class ForestResponseEntity(var data: List<ForestEntity>? = null, var secret_num: String = "0", var viewed_num: String = "0")
