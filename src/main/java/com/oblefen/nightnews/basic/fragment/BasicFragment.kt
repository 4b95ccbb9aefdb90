/*
 * Base fragment that inflates its layout once and keeps that root view for the fragment's
 * lifetime, running setup only the first time its activity is created. A subclass supplies
 * mLayoutRes, which is read in onCreateView, and onContentReady, which runs after the view exists
 * so it can find child views. configStatusBar runs before onContentReady and again whenever the
 * fragment is shown after being hidden. The toast helpers forward to the host BasicActivity, and
 * the start helpers build an Intent that carries an optional Bundle of extras.
 */
package com.oblefen.nightnews.basic.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.support.annotation.StringRes
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.trello.rxlifecycle2.components.support.RxFragment
import com.oblefen.nightnews.basic.activity.BasicActivity

abstract class BasicFragment : RxFragment() {

    protected var mRootView: View? = null

    private var mHost: Activity? = null

    private var mContext: Context? = null

    private var mIsCalled = false

    protected abstract val mLayoutRes: Int

    abstract fun onContentReady(savedInstanceState: Bundle?)

    protected open fun configStatusBar() {

    }

    /**
     * Detaching the reused root from its old parent lets the framework attach it again without
     * rejecting a view that still has a parent.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // 复用已创建的根视图, 先将其从旧的父容器中移除
        if (mRootView != null) {
            val parent = mRootView!!.parent
            if (parent != null) (parent as ViewGroup).removeView(mRootView)
        } else {
            mRootView = inflater.inflate(mLayoutRes, container, false)
        }
        return mRootView
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        mHost = activity
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Once per instance: when the view is recreated from the back stack, the reused root view
        // already holds its setup, so onContentReady is skipped.
        if (!mIsCalled) {
            mIsCalled = true
            configStatusBar()
            onContentReady(savedInstanceState)
        }
    }

    protected fun getContext1(): Context? {
        // mContext is kept after onDetach, so this can still return the attach-time context after
        // detachment.
        return context ?: mContext
    }

    protected fun resources(): Resources? {
        return (context ?: mContext)?.resources
    }

    override fun onDetach() {
        mHost = null
        super.onDetach()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The status bar is set up again because another fragment may have changed it while this
        // one was hidden.
        if (!hidden) configStatusBar()
    }

    fun toast(msg: String) {
        // The host must be a BasicActivity, or this cast throws.
        if (activity != null) {
            (activity as BasicActivity).toast(msg)
        }
    }

    fun toast(@StringRes msgRes: Int) {
        if (activity != null) {
            (activity as BasicActivity).toast(msgRes)
        }
    }

    protected fun <A> startActivity(clazz: Class<A>, data: Bundle? = null) {
        // Nothing starts if the fragment was never attached.
        mContext?.let {
            val intent = Intent(it, clazz)
            data?.let { b -> intent.putExtras(b) }
            it.startActivity(intent)
        }
    }

    protected fun <A> startActivityForResult(clazz: Class<A>, requestCode: Int, data: Bundle? = null) {
        // Activity.startActivityForResult sends the result to the host activity's
        // onActivityResult.
        activity?.let {
            val intent = Intent(it, clazz)
            data?.let { b -> intent.putExtras(b) }
            it.startActivityForResult(intent, requestCode)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        setUserVisibleHint(true)
    }
}
