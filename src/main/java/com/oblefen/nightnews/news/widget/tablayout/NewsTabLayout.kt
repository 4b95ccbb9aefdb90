/*
 * Builds a horizontally scrolling row of tabs, one inflated item_news_tab per title, and keeps it
 * in step with a ViewPager. A tap calls the layout listener and moves the pager. The pager's page
 * changes call markSelected, which recolours the titles and scrolls the chosen tab to the middle.
 * bindViewPager must run before selectedBy can move a pager.
 */
package com.oblefen.nightnews.news.widget.tablayout

import android.content.Context
import android.graphics.Typeface
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import com.oblefen.nightnews.R

/**
 * 新闻类型标签栏: one tab (item_news_tab) per page of the bound ViewPager.
 */
class NewsTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    HorizontalScrollView(context, attrs) {

    private val mTabContainer = LinearLayout(context)
    private var mViewPager: ViewPager? = null
    private var mLayoutListener: (Int, View?) -> Unit = { _, _ -> }

    init {
        isHorizontalScrollBarEnabled = false
        // A HorizontalScrollView takes only one direct child, so all tabs go into this container.
        addView(mTabContainer, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * Called with the position and the view of a tab the user taps.
     */
    fun setLayoutListener(listener: (Int, View?) -> Unit) {
        mLayoutListener = listener
    }

    fun bindViewPager(titles: List<CharSequence>, viewPager: ViewPager) {
        mViewPager = viewPager
        // Old tabs are removed first, so binding again leaves one tab per title.
        mTabContainer.removeAllViews()
        titles.forEachIndexed { position, title ->
            val tab = LayoutInflater.from(context).inflate(R.layout.item_news_tab, mTabContainer, false)
            tab.findViewById<TextView>(R.id.title).text = title
            tab.setOnClickListener {
                // The listener runs before the page moves and gets the tapped tab's view.
                mLayoutListener(position, it)
                viewPager.currentItem = position
            }
            mTabContainer.addView(tab)
        }
        // Only page changes reach here; the page shown first without a change is marked through
        // firstSelected.
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                markSelected(position)
            }
        })
    }

    /**
     * Marks the tab of the page shown first; the caller moves the pager itself.
     */
    fun firstSelected(position: Int) {
        markSelected(position)
    }

    /**
     * Selects the tab and its page.
     */
    fun selectedBy(position: Int) {
        markSelected(position)
        mViewPager?.currentItem = position
    }

    private fun markSelected(position: Int) {
        for (i in 0 until mTabContainer.childCount) {
            val title = mTabContainer.getChildAt(i).findViewById<TextView>(R.id.title)
            val selected = i == position
            title.setTextColor(resources.getColor(if (selected) R.color.c0E0E0E else R.color.c7A7A7A))
            title.typeface = if (selected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        }
        // Scrolls so the tab's centre meets the view's centre: width 1080, tab left 900 and tab
        // width 200 give 900 - 440 = 460, and the scroll view keeps the value within its range. A
        // position with no child does not scroll.
        mTabContainer.getChildAt(position)?.let { smoothScrollTo(it.left - (width - it.width) / 2, 0) }
    }
}
