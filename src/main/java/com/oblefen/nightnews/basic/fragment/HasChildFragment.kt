/*
 * Keeps a fragment's children in one container through HasFragmentControlProxy on the child
 * fragment manager, and shows index 0 when content is ready.
 */
package com.oblefen.nightnews.basic.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import com.oblefen.nightnews.basic.HasFragmentControlProxy

/**
 * A fragment whose child fragments share one container; the first is shown when the content is
 * ready, and showOf/hideOf switch them.
 */
abstract class HasChildFragment : BasicFragment() {

    protected abstract fun getMFragmentContainerResId(): Int

    protected abstract fun getMFragments(): List<Fragment>

    /**
     * Lazy, so the subclass's fragment list and container id are read at the first show.
     */
    private val mFragmentControl by lazy {
        HasFragmentControlProxy(getMFragments(), childFragmentManager, getMFragmentContainerResId())
    }

    override fun onContentReady(savedInstanceState: Bundle?) {
        showOf(0)
    }

    fun showOf(index: Int) {
        mFragmentControl.showOf(index)
    }

    fun hideOf(index: Int) {
        mFragmentControl.hideOf(index)
    }
}
