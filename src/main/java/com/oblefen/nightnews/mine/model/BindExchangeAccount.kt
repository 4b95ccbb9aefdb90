/*
 * Holds a bound account's nickname, id, cover and integer status.
 */
package com.oblefen.nightnews.mine.model

data class BindExchangeAccount(
        var nickname: String,
        var id: Int,
        var cover: String,
        var status: Int
){
    /**
     * Named codes for status: 1 normal, 2 banned.
     */
    companion object {
        const val STATUS_NORMAL = 1
        const val STATUS_BAN = 2
    }
}
