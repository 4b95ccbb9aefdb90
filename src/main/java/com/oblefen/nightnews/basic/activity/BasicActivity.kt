/*
 * Gives every screen a common start-up order: onCreate sets the layout only when mLayoutRes is
 * positive, then calls the overridable configStatusBar, then the subclass hook onContentReady, and
 * finally reports the app start to PushAgent. Because the status bar is configured after the
 * layout is set, subclasses can look up views there. The toast helpers share one mToast field, so
 * only the latest message stays on screen. The start helpers build an explicit Intent for a class
 * and copy in optional extras.
 */
package com.oblefen.nightnews.basic.activity

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import com.gyf.immersionbar.ImmersionBar
import com.trello.rxlifecycle2.components.support.RxFragmentActivity
import com.umeng.message.PushAgent

/**
 * Activity的基类
 */
abstract class BasicActivity : RxFragmentActivity() {

    /**
     * The last toast shown by either toast helper, so the next call can cancel it before showing
     * its own.
     */
    private var mToast: Toast? = null

    /**
     * A value of zero or less skips setContentView, so the subclass must set its own content in
     * onContentReady.
     */
    protected abstract val mLayoutRes : Int

    abstract fun onContentReady(savedInstanceState: Bundle?)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (mLayoutRes > 0) {
            setContentView(mLayoutRes)
        }

        configStatusBar()

        onContentReady(savedInstanceState)

        PushAgent.getInstance(this).onAppStart()
    }

    open fun configStatusBar() {
        val immersionBar = ImmersionBar.with(this)
        immersionBar.fitsSystemWindows(true)
        immersionBar.statusBarDarkFont(true).init()
    }


    fun toast(msg: String, duration: Int = Toast.LENGTH_SHORT) {
        // Cancelling first stops quick successive calls from queueing messages one after another.
        mToast?.cancel()
        mToast = Toast.makeText(this, msg, duration)
        mToast?.show()
    }

    fun toast(msgRes: Int, duration: Int = Toast.LENGTH_SHORT) {
        mToast?.cancel()
        mToast = Toast.makeText(this, msgRes, duration)
        mToast?.show()
    }

    /**
     * 跳转至指定的Activity（无返回值）
     */
    fun <A> startActivity(clazz: Class<A>, data: Bundle? = null) {
        val intent = Intent(this, clazz)
        // A null bundle adds no extras, so the target gets a bare Intent.
        data?.let {
            intent.putExtras(data)
        }
        startActivity(intent)
    }

    /**
     * 跳转至指定的Activity（有返回值）
     */
    fun <A> startActivityForResult(clazz: Class<A>, requestCode: Int, data: Bundle? = null) {
        val intent = Intent(this, clazz)
        data?.let {
            intent.putExtras(data)
        }
        startActivityForResult(intent, requestCode)
    }
}
