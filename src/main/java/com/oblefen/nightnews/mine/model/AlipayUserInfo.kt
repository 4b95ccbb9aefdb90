/*
 * Holds three mutable strings: avatar, nick_name and user_id, all non-null.
 */
package com.oblefen.nightnews.mine.model

data class AlipayUserInfo(var avatar: String, var nick_name: String, var user_id: String)
