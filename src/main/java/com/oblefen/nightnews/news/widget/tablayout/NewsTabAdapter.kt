/*
 * Replaces the click handling on each tab that RecyclerTabLayout's default adapter creates. A tap
 * first records the tab's title text as a news-type click, then smoothly scrolls the pager to that
 * tab's position. The parent still creates the view holder and binds the titles; only the click
 * behaviour is changed.
 */
package com.oblefen.nightnews.news.widget.tablayout

import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.nshmura.recyclertablayout.RecyclerTabLayout
import com.oblefen.nightnews.core.record.collector.UserBehaviorCollector

/**
 * @desc  新闻列表Tab适配器
 */
class NewsTabAdapter(viewPager: ViewPager) : RecyclerTabLayout.DefaultAdapter(viewPager) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerTabLayout.DefaultAdapter.ViewHolder {
        val viewHolder = super.onCreateViewHolder(parent, viewType)

        // Drops the listener the parent attached, so only the handler below reacts to taps.
        viewHolder.itemView.setOnClickListener(null)
        viewHolder.itemView.setOnClickListener {

            val typeName: CharSequence = viewHolder.title.text
            UserBehaviorCollector.collectNewsTypeTabClickCount(typeName.toString())

            val adapterPosition = viewHolder.adapterPosition
            // The position is NO_POSITION while the holder is detached or a layout is pending, so
            // the pager is not moved then.
            if (adapterPosition != RecyclerView.NO_POSITION) {
                viewPager.setCurrentItem(adapterPosition, true)
            }
        }

        return viewHolder
    }
}
