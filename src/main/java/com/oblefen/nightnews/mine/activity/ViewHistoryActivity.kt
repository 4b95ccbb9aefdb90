/*
 * Hosts one ViewHistoryFragment listing browsed feeds, and lets the user clear that history from
 * the title bar. The lazy fragment is the same instance that is installed and that is later told
 * to refresh. Clearing asks for confirmation first, then empties the feeds cache, refreshes the
 * list, records the event and blanks the right-hand title text.
 */
package com.oblefen.nightnews.mine.activity

import android.os.Bundle
import com.oblefen.nightnews.R
import com.oblefen.nightnews.basic.activity.TitleBarActivity
import com.oblefen.nightnews.basic.widget.dialog.DefaultOperationDialog
import com.oblefen.nightnews.core.cache.db.DBStoreCache
import com.oblefen.nightnews.core.record.collector.UserBehaviorCollector
import com.oblefen.nightnews.mine.fragment.ViewHistoryFragment

class ViewHistoryActivity : TitleBarActivity() {
    override val mLayoutRes: Int = R.layout.activity_view_history

    private val mFeedsFragment: ViewHistoryFragment by lazy {
        ViewHistoryFragment()
    }

    override fun onContentReady(savedInstanceState: Bundle?) {
        super.onContentReady(savedInstanceState)
        setTitleBarTitle(R.string.view_history)
        installFeedsFragment()
        UserBehaviorCollector.collectViewNewsHistoryCount()
    }

    private fun installFeedsFragment() {
        // commitAllowingStateLoss lets the transaction run even after the activity state has been
        // saved.
        supportFragmentManager.beginTransaction().replace(R.id.fl_feeds, mFeedsFragment).commitAllowingStateLoss()
    }

    fun setTitleRightText() {
        setTitleBarRightText(R.string.clear)
    }

    override fun onTitleBarRightClick() {
        val dialog = DefaultOperationDialog(this).create(R.string.tips_clear_view_history)
        dialog.listener(object : DefaultOperationDialog.DefaultOperationListener(dialog) {
            override fun onConfirm() {
                DBStoreCache.feedsCache().removeAll()
                mFeedsFragment.refreshViewHistory()
                UserBehaviorCollector.collectViewNewsHistoryClear()
                // An empty string removes the clear action until setTitleRightText is called
                // again.
                setTitleBarRightText("")
                dialog.dismiss()
            }
        }).show()
    }
}
