/*
 * Supplies an IndicatorViewPager with one text tab and one fragment per page, taking labels and
 * fragments from two parallel lists indexed by position. The page count comes from the label list,
 * so the fragment list must be at least as long to avoid an index error in getFragmentForPage. Tab
 * views are plain TextViews whose width is derived from their measured text.
 */
package com.oblefen.nightnews.news.widget.tablayout

import android.graphics.Rect
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.shizhefei.view.indicator.IndicatorViewPager
import com.draralio.sdk.common.util.FSScreen
import com.oblefen.nightnews.R

class TabAdapter(
    fragmentManager: FragmentManager?,
    private val mTabNames: List<CharSequence>,
    private val mFragments: List<Fragment>
) : IndicatorViewPager.IndicatorFragmentPagerAdapter(fragmentManager) {


    override fun getViewForTab(position: Int, convertView: View?, container: ViewGroup): View? {
        var convertView = convertView
        // A recycled convertView is returned as it is, without setting its text or width again.
        if (convertView == null) {
            convertView = TextView(container.context)
            (convertView as TextView).text = mTabNames[position]
            // Width is 1.4 times the text's pixel width plus 26dp converted to pixels; for
            // example, text measuring 100px gives 140px plus that dp amount.
            convertView.width = (getTextWidth(convertView) * 1.4f).toInt() + FSScreen.dip2px(26)
            convertView.setTextColor(container.context.resources.getColor(R.color.c303030))
            convertView.textSize = 14f
        }
        return convertView
    }

    override fun getCount(): Int {
        return mTabNames.size
    }

    override fun getFragmentForPage(position: Int): Fragment {
        return mFragments[position]
    }

    /**
     * 获取文字宽度
     */
    private fun getTextWidth(mTextView: TextView?): Int {
        if (mTextView != null) {
            val bounds = Rect()
            val str = mTextView.text.toString()
            mTextView.paint.getTextBounds(str, 0, str.length, bounds)
            // Adds the bounds' left offset to their width, which gives the right edge of the
            // painted text; a null view yields 0.
            return bounds.left + bounds.width()
        }
        return 0
    }

}
