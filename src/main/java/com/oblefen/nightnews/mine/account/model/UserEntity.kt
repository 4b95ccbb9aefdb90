/*
 * Holds a user's profile fields and the bind-type codes, and derives two values from them: a phone
 * number with four characters masked, and an id shifted by a fixed amount.
 */
package com.oblefen.nightnews.mine.account.model

/**
 * 用户信息数据类
 */
data class UserEntity(
    var id: Int = 0,
    var sex: Int,
    var birthday: Long,
    var user_nickname: String,
    var avatar: String,
    var mobile: String,
    var user_status: Int = -1,
    var otherBind: MutableList<Int>? = null) {


    companion object {
        const val OTHER_BIND_UNKNOWN = -1
        const val OTHER_BIND_WECHAT = 1
        const val OTHER_BIND_QQ = 2
        const val OTHER_BIND_SINA = 3
    }

    /**
     * 第 4 至 7 位替换为 * 的手机号
     */
    val secretPhoneNo: String
        get() {
            // For example, 12345678901 becomes 123****8901, and an empty mobile comes back
            // unchanged.
            return mobile.toCharArray().let {
                if (it.isNotEmpty()) {
                    it[3] = '*'
                    it[4] = '*'
                    it[5] = '*'
                    it[6] = '*'
                }
                return@let String(it)
            }
        }


    /**
     * 在 id 上加固定偏移后的值
     */
    val secretId: Int
        get() {
            // For example, id 0 gives 114114.
            return id + 114114
        }

}
