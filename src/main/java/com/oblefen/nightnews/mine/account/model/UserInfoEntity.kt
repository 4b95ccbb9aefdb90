/*
 * Holds a user's profile fields as a Serializable object and converts gender between its integer
 * code and its Chinese display label. The two companion functions are inverses for the known
 * values: 1 maps to 男 and 2 to 女. Any other code, or any unrecognized label, falls back to 0 and
 * 保密.
 */
package com.oblefen.nightnews.mine.account.model

import java.io.Serializable

/**
 * 用户详情
 */
class UserInfoEntity : Serializable {

    companion object {

        const val GENDER_MAN = 1

        const val GENDER_LADY = 2

        const val GENDER_SECRET = 0

        const val GENDER_MAN_S = "男"

        const val GENDER_MAN_LADY_S = "女"

        const val GENDER_SECRET_S = "保密"

        fun getGenderString(gender: Int): String {
            return when (gender) {
                GENDER_MAN -> GENDER_MAN_S
                GENDER_LADY -> GENDER_MAN_LADY_S
                else -> GENDER_SECRET_S
            }
        }

        fun getGender(genderS: String): Int {
            return when (genderS) {
                GENDER_MAN_S -> GENDER_MAN
                GENDER_MAN_LADY_S -> GENDER_LADY
                else -> GENDER_SECRET
            }
        }
    }

    var user_nickname: String? = null
    var avatar: String? = null
    var sex: Int = 0
    var birthday: Long = 0
    var username: String? = null
    var password: String? = null

}
