/*
 * Lays out one round dot view per banner page in a row and recolours them so that only the
 * selected page's dot is white.
 */
package com.oblefen.nightnews.news.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.oblefen.nightnews.R

/**
 * 轮播图指示器: one dot per banner page, the current one highlighted.
 */
class BannerIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    fun setIndicatorCount(count: Int) {
        val size = resources.getDimensionPixelSize(R.dimen.dp_6)
        for (i in 0 until count) {
            val dot = View(context)
            val params = LayoutParams(size, size)
            // Half a dot of margin on each side leaves one dot width between neighbours: with 6 dp
            // dots, 3 + 3 = 6 dp.
            params.leftMargin = size / 2
            params.rightMargin = size / 2
            addView(dot, params)
        }
        // The first dot starts selected.
        select(0)
    }

    fun select(position: Int) {
        for (i in 0 until childCount) {
            val dot = GradientDrawable()
            dot.shape = GradientDrawable.OVAL
            // Each call builds a new oval drawable for every dot; a position outside 0 until
            // childCount leaves every dot grey.
            dot.setColor(resources.getColor(if (i == position) R.color.white else R.color.c7A7A7A))
            getChildAt(i).background = dot
        }
    }
}
