/*
 * Dark variant of BasicActivity. It gives the status bar the c282828 colour with light text, and
 * it paints the window content root the same colour whenever a layout resource is set, unless
 * mSetBackGround is turned off.
 */
package com.oblefen.nightnews.basic.activity

import android.view.View
import com.gyf.immersionbar.ImmersionBar
import com.oblefen.nightnews.R

/**
 * 暗色背景的Activity（状态栏文字是亮色的）
 */
abstract class DarkBasicActivity : BasicActivity() {

    /**
     * Subclasses override this with false to keep their layout's own background. It is read in
     * setContentView, which BasicActivity.onCreate calls.
     */
    protected open val mSetBackGround = true

    override fun configStatusBar() {
        val immersionBar = ImmersionBar.with(this)
        immersionBar?.let {
            it.fitsSystemWindows(true)
            it.statusBarColor(R.color.c282828)
            it.statusBarDarkFont(false).init()
        }
    }

    /**
     * Only the layout-id overload is overridden, so content set through the View overloads is not
     * painted.
     */
    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        if (mSetBackGround) {
            val contentView = window.decorView.findViewById(android.R.id.content) as View
            contentView.setBackgroundColor(resources.getColor(R.color.c282828))
        }
    }
}
