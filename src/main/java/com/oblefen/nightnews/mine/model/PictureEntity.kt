/*
 * Lets a multi-item adapter tell a camera entry from a picture, because itemType returns type.
 */
package com.oblefen.nightnews.mine.model

import com.chad.library.adapter.base.entity.MultiItemEntity

class PictureEntity : MultiItemEntity {

    companion object {
        const val ITEM_TYPE_CAMERA = 0
        const val ITEM_TYPE_PICTURE = 1
    }

    var type = ITEM_TYPE_PICTURE

    var path = ""

    override val itemType: Int
        get() = type
}
