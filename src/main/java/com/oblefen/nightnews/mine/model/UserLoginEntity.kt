/*
 * Pairs a token string with a UserEntity in one mutable data class.
 */
package com.oblefen.nightnews.mine.model

data class UserLoginEntity constructor(
    var token: String,
    var user: UserEntity
)
