/*
 * Pads every list item on its right side only, by one pixel count fixed at construction.
 */
package com.oblefen.nightnews.basic.widget

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * Leaves [space] pixels after each item of a list.
 */
class SpacesItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Left, top and bottom keep the values RecyclerView passes in, so the last item gets the
        // gap too.
        outRect.right = space
    }
}
