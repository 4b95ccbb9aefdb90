/*
 * User profile record that derives a display id and a masked phone number from its fields;
 * OTHER_BIND_UNKNOWN is the default user_status.
 */
package com.oblefen.nightnews.mine.model

data class UserEntity(
        var id: Int = 0,
        var sex: Int,
        var birthday: Long,
        var user_nickname: String,
        var avatar: String,
        var mobile: String,
        var user_status: Int = UserEntity.OTHER_BIND_UNKNOWN,
        var otherBind: List<Int>? = null
) {

    companion object {
        const val OTHER_BIND_WECHAT = 1
        const val OTHER_BIND_QQ = 2
        const val OTHER_BIND_SINA = 3
        const val OTHER_BIND_UNKNOWN = -1
    }

    // Displayed id, offset from the real id
    val secretId: Int
        get() = id + 114114

    // Phone number with the 4th to 7th characters masked
    val secretPhoneNo: String
        get() {
            var cs = mobile.toCharArray()
            // Any non-empty number gets characters 4 to 7 masked, for example 12345678901 becomes
            // 123****8901.
            if (cs.size != 0) {
                cs[3] = '*'
                cs[4] = '*'
                cs[5] = '*'
                cs[6] = '*'
            }
            return String(cs)
        }


}
