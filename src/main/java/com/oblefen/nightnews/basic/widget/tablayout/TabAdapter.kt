/*
 * Supplies a tab strip with one text tab per name and a pager with one fragment per position.
 * getCount takes its size from mTabNames, so positions run from 0 until mTabNames.size, and
 * mFragments needs at least that many entries or getFragmentForPage throws
 * IndexOutOfBoundsException.
 */
package com.oblefen.nightnews.basic.widget.tablayout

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
        fm: FragmentManager?,
        private val mTabNames: List<CharSequence>,
        private val mFragments: List<Fragment>) : IndicatorViewPager.IndicatorFragmentPagerAdapter(fm) {

    override fun getViewForTab(position: Int, convertView: View?, container: ViewGroup): View {
        var convertView = convertView
        if (convertView == null) {
            val textView = TextView(container.context)
            textView.text = mTabNames[position]
            // The measured width is scaled by 1.4 and then padded by FSScreen.dip2px(26), so a
            // measured width of 100 becomes 140 plus that padding.
            val textWidth = getTextWidth(textView) * 1.4f
            textView.width = textWidth.toInt() + FSScreen.dip2px(26)
            textView.setTextColor(container.context.resources.getColor(R.color.c303030))
            textView.textSize = 14f
            convertView = textView
        }
        return convertView
    }

    override fun getFragmentForPage(position: Int): Fragment {
        return mFragments[position]
    }

    override fun getCount(): Int {
        return mTabNames.size
    }

    private fun getTextWidth(textView: TextView?): Int {
        var textWidth = 0
        if (textView != null) {
            val rect = Rect()
            val content = textView.text.toString()
            textView.paint.getTextBounds(content, 0, content.length, rect)
            // Left plus width equals the right edge of the bounds, so left 2 and width 50 give 52;
            // a null view yields 0.
            textWidth = rect.left + rect.width()
        }
        return textWidth
    }

}
