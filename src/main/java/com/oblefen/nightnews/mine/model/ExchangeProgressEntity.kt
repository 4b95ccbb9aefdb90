/*
 * Describes one withdrawal order with its amount, creation time and status, where status takes the
 * values of the companion constants.
 */
package com.oblefen.nightnews.mine.model

data class ExchangeProgressEntity(var order_id: String,

                                  var amount: Double,

                                  var create_time: String,

                                  var status: Int) {

    companion object {

        const val STATUS_INITIATE = 1//提现已申请

        const val STATUS_SUCCESS = 2//提现成功

        const val STATUS_FAILED = 3//提现失败

    }
}
