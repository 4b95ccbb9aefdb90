/*
 * Holds one list item for a multi-type adapter: either a camera entry or a picture with its path.
 */
package com.oblefen.nightnews.mine.account.model

import com.chad.library.adapter.base.entity.MultiItemEntity

class PictureEntity : MultiItemEntity {

    companion object {
        const val ITEM_TYPE_CAMERA = 0
        const val ITEM_TYPE_PICTURE = 1
    }

    var type: Int = ITEM_TYPE_PICTURE
    var path = ""

    override fun getItemType(): Int = type

}
