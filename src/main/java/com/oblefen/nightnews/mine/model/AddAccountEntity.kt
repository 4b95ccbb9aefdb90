/*
 * Data holder with a single mutable integer id, compared by value.
 */
package com.oblefen.nightnews.mine.model

data class AddAccountEntity(var id: Int)
