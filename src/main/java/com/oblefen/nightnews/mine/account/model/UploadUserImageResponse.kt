/*
 * Holds two avatar strings, both empty by default, so the class can be built without arguments.
 */
package com.oblefen.nightnews.mine.account.model

data class UploadUserImageResponse(
    var avator: String = "",
    var avator_display:String = ""
)
