/*
 * Lets a title bar activity keep several fragments in one container through
 * HasFragmentControlProxy, and shows index 0 once content is ready.
 */
package com.oblefen.nightnews.basic.activity

import android.os.Bundle
import android.support.v4.app.Fragment
import com.oblefen.nightnews.R
import com.oblefen.nightnews.basic.HasFragmentControlProxy

/**
 * A title bar activity whose fragments share the container fl_container; the first is shown when
 * the content is ready, and showOf/hideOf switch them.
 */
abstract class HasFragmentActivity : TitleBarActivity() {

    abstract val mFragments: List<Fragment>

    /**
     * Lazy, so a subclass's mFragments is read only at the first show.
     */
    private val mFragmentControl by lazy {
        HasFragmentControlProxy(mFragments, supportFragmentManager, R.id.fl_container)
    }

    override fun onContentReady(savedInstanceState: Bundle?) {
        // The title bar is set up before the first fragment is shown.
        super.onContentReady(savedInstanceState)
        showOf(0)
    }

    fun showOf(index: Int) {
        mFragmentControl.showOf(index)
    }

    fun hideOf(index: Int) {
        mFragmentControl.hideOf(index)
    }

    fun hideOtherAndShowOfByIndex(index: Int) {
        mFragmentControl.hideOtherAndShowOfByIndex(index)
    }
}
