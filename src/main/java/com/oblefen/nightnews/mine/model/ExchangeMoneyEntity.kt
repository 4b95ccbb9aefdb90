/*
 * Selectable money amount with an id and a flag marking the chosen entry.
 */
package com.oblefen.nightnews.mine.model

data class ExchangeMoneyEntity(var id: Int,

                               var money: Double,

                               var isSelected: Boolean = false)
