package com.oblefen.nightnews.nightmode.treehole.model

import java.io.Serializable

/**
 * 树洞类型(一片树林)
 */
data class TreeEntity(
    var id: Int = 0,
    var name: String = "",
    var cover: String = "",
    var all_num: Int = 0,
    var describe: String = ""
) : Serializable
