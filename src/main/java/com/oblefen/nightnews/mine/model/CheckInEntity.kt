/*
 * Describes one check-in day, with its integral reward and status code.
 */
package com.oblefen.nightnews.mine.model

data class CheckInEntity(
        var day: Int,
        var integral: Int,
        var status: Int,
        var isShowCoinNum: Boolean = false){
    /**
     * Codes for status; isShowCoinNum defaults to false.
     */
    companion object {
        const val STATUS_CHECKED = 1
        const val STATUS_UNCHECKED = 2
    }
}
