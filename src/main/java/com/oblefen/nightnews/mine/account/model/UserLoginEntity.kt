/*
 * Pairs a login token with its user record; both properties are non-null and mutable.
 */
package com.oblefen.nightnews.mine.account.model

data class UserLoginEntity(var token: String, var user: UserEntity)
