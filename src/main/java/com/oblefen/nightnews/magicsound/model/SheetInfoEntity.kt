/*
 * A page of SheetEntity items with its total, current and last page numbers.
 */
package com.oblefen.nightnews.magicsound.model

data class SheetInfoEntity(var total: Int, var per_page: String, var current_page: Int,
                           var last_page: Int, var data: List<MagicAlbumsResponseEntity.SheetEntity>)
