/*
 * One coin record: reason text, type code, integral, money and time.
 */
package com.oblefen.nightnews.mine.model

data class CoinIncomeDetailEntity(
        var reason: String,
        var type: Int,
        var integral: Int = 0,
        var money: Double = 0.00,
        var time: Long = 0L
){
   /**
    * Codes for type; integral, money and time default to zero.
    */
   companion object {
        const val TYPE_INCOME = 1//收入
        const val TYPE_EXPEND = 2//支出
    }
}
