/*
 * Account totals; all and money default to 0.0, while gold and isSignIn must be given.
 */
package com.oblefen.nightnews.mine.model

data class UserAccountBalance(
    var all: Double = 0.0,
    var money: Double = 0.0,
    var gold: Int,
    var isSignIn: Boolean
)
