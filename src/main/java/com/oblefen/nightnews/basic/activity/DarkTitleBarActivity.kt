/*
 * Applies the dark status bar styling to TitleBarActivity subclasses, with light icons and
 * fitsSystemWindows enabled. Once the layout is inflated, it fills the content view with the
 * matching dark color, which subclasses can turn off through mSetBackGround.
 */
package com.oblefen.nightnews.basic.activity

import android.view.View

import com.gyf.immersionbar.ImmersionBar
import com.oblefen.nightnews.R

abstract class DarkTitleBarActivity : TitleBarActivity() {

    protected open val mSetBackGround = true

    override fun configStatusBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.c282828)
                .statusBarDarkFont(false)
                .init()
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        if (mSetBackGround) {
            window.decorView.findViewById<View>(android.R.id.content)
                    .setBackgroundColor(resources.getColor(R.color.c282828))
        }
    }

}
