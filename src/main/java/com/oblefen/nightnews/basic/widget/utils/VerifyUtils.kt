package com.oblefen.nightnews.basic.widget.utils

import java.util.regex.Pattern

object VerifyUtils {

    /**
     * Mainland mobile number: 11 digits, starting with 13, 14, 15, 17 or 18
     */
    private const val REGEX_PHONE_NO = "^1[3|4|5|7|8][0-9]{9}\$"

    /**
     * Pattern.matches compiles the pattern on every call and must match the whole input.
     */
    fun isPhoneNo(phoneNo: String): Boolean {
        return Pattern.matches(REGEX_PHONE_NO, phoneNo)
    }
}
