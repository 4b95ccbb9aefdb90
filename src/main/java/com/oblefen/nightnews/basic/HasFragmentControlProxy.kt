/*
 * Switches which fragment from a fixed list is visible in one container view. A fragment is added
 * on its first show and only shown or hidden after that. Each show or hide runs in its own
 * transaction, committed with state loss allowed. After freeReference clears the manager,
 * beginTransaction returns null and both showOf and hideOf do nothing.
 */
package com.oblefen.nightnews.basic

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentTransaction

class HasFragmentControlProxy(
        private val mFragments: List<Fragment>,
        private var mFragmentManager: FragmentManager?,
        private val mFragmentContainerResId: Int
) {

    fun getCurrentShow(): Fragment {
        return getFragmentByIndex(currentShowIndex)
    }

    private var currentShowIndex = 0

    fun getFragmentByIndex(i: Int): Fragment {
        // Out-of-range indexes are clamped rather than rejected: with 3 fragments, -1 maps to 0
        // and 5 maps to 2. An empty list still throws.
        var index = i
        if (index < 0) {
            index = 0
        } else if (index > mFragments.size - 1) {
            index = mFragments.size - 1
        }
        return mFragments[index]
    }

    fun showOf(index: Int) {
        val toShow = getFragmentByIndex(index)
        val transaction = beginTransaction()
        if (transaction != null) {
            // The raw index is stored, not the clamped one, so getCurrentShow clamps it again on
            // read.
            currentShowIndex = index
            if (toShow.isAdded) {
                transaction.show(toShow)
            } else {
                transaction.add(mFragmentContainerResId, toShow)
            }
            transaction.commitAllowingStateLoss()
        }
    }

    /**
     * Visits every index, showing the chosen fragment and hiding each other one that is already
     * added.
     */
    fun hideOtherAndShowOfByIndex(show: Int) {
        val count = mFragments.size
        for (i in 0 until count) {
            if (i == show) {
                showOf(i)
            } else {
                hideOf(i)
            }
        }
    }

    fun hideOf(index: Int) {
        val toHide = getFragmentByIndex(index)
        if (toHide.isAdded) {
            //如果toHide已经被add到containerView中则hide
            val transaction = beginTransaction()
            transaction?.hide(toHide)?.commitAllowingStateLoss()
        }
    }

    fun beginTransaction(): FragmentTransaction? {
        return mFragmentManager?.beginTransaction()
    }

    fun freeReference() {
        mFragmentManager = null
    }

}
