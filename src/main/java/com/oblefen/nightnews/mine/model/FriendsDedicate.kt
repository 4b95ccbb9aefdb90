/*
 * Holds the counts num and all and a money value kept as a string.
 */
package com.oblefen.nightnews.mine.model

data class FriendsDedicate(var num: Int,

                           var all: Int,

                           var money: String)
