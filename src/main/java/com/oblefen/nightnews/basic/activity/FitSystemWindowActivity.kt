/*
 * Lets content draw under the status bar, since fitsSystemWindows is off. To make room, it adds
 * dp_25 to the top padding of the view with the app's R.id.content id. The chosen font darkness
 * comes from mIsDarkFont.
 */
package com.oblefen.nightnews.basic.activity

import android.view.ViewGroup
import com.gyf.immersionbar.ImmersionBar
import com.oblefen.nightnews.R

/**
 * 顶部留出空间的Activity
 */
abstract class FitSystemWindowActivity : TitleBarActivity() {

    protected open val mIsDarkFont = false

    override fun configStatusBar() {
        val immersionBar = ImmersionBar.with(this)
        immersionBar?.let {
            it.fitsSystemWindows(false)
            it.statusBarDarkFont(mIsDarkFont).init()
            // This runs after setContentView in onCreate, so the view exists. If the layout lacks
            // this id, no padding is added.
            val contentView = findViewById<ViewGroup>(R.id.content)
            // The left and right padding are reset to 0. The added top padding stacks onto any
            // padding the layout already has.
            contentView?.setPadding(
                0,
                contentView.paddingTop + resources.getDimensionPixelSize(R.dimen.dp_25),
                0,
                contentView.paddingBottom
            )
        }
    }
}
