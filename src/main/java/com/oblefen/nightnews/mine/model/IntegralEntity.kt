/*
 * Wraps a single integral count as one integer value.
 */
package com.oblefen.nightnews.mine.model

data class IntegralEntity(var integral: Int)
