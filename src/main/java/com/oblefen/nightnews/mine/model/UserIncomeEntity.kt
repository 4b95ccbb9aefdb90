/*
 * Income figures for all time, yesterday and today, each defaulting to 0.0.
 */
package com.oblefen.nightnews.mine.model

data class UserIncomeEntity(
    var all: Double = 0.0,
    var yesterday: Double = 0.0,
    var today: Double = 0.0
)
