/*
 * Pads every picture-grid cell equally on all four sides, by one pixel count fixed at
 * construction.
 */
package com.oblefen.nightnews.basic.widget.selector.picture

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * Leaves [space] pixels around every cell of the picture grid.
 */
class SpaceItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Neighbouring cells each add their own space, so with space 4 the gap between cells is 8
        // px while the grid's outer edge gets 4 px.
        outRect.set(space, space, space, space)
    }
}
