/*
 * Check-in result: a nullable integral list plus nullable day details.
 */
package com.oblefen.nightnews.mine.model

data class CheckInSuccessEntity(
        var integral: List<Integral>?,
        var other: Other?
) {

    data class Integral(
            var integral: Int
    )

    /**
     * Only money has a default (0.0); the other fields are required.
     */
    data class Other(
            var date: String,
            var week: String,
            var integral: Int,
            var money: Double = 0.0,
            var lunar: String
    )
}
