/*
 * Two avatar strings, each empty by default, for an uploaded user image.
 */
package com.oblefen.nightnews.mine.model

data class UploadUserImageResponse(
        var avator: String = "",
        var avator_display: String = ""
)
