/*
 * Base dialog that fills the screen with a transparent, bottom-anchored window and inflates the
 * subclass's mLayoutRes as its content. onCreate applies the window setup, inflates the layout and
 * then calls onContentReady. show applies the setup again before each display. Detaching from the
 * window calls the onDestroy hook.
 */
package com.oblefen.nightnews.basic.widget.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager

import com.oblefen.nightnews.basic.activity.BasicActivity

/**
 * 自定义 dialog 的顶层封装
 */
abstract class BasicDialog constructor(
    val context : BasicActivity
) : Dialog(context) {

    /**
     * Also decides whether a tap on the inflated root view dismisses the dialog.
     */
    protected open val mCanceledOnTouchOutside : Boolean
        get() = true
    protected open val mCancelAble : Boolean
        get() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        configDialog()

        val view = LayoutInflater.from(context).inflate(mLayoutRes, null)
        if (mCanceledOnTouchOutside) {
            // The content fills the whole window, so a tap on the root view's own area stands in
            // for a touch outside the dialog.
            view.setOnClickListener { dismiss() }
        }
        setContentView(view)
        onContentReady(savedInstanceState)
    }

    /**
     * 设置 Dialog 全屏
     */
    private fun configDialog() {
        window?.apply {
            // Zero padding and a transparent background let the content reach the window edges.
            decorView.setPadding(0, 0, 0, 0)
            statusBarColor = 0
            val attributes = attributes
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT
            setAttributes(attributes)
            setGravity(Gravity.BOTTOM)
            decorView.setBackgroundColor(0)
        }
        setCanceledOnTouchOutside(mCanceledOnTouchOutside)
        setCancelable(mCancelAble)
    }

    override fun show() {
        configDialog()
        super.show()
    }

    /**
     * 沉浸式，APP 全屏
     */
    private fun immersiveDialog() {
        window?.let {
            val decorView: View? = it.decorView
            val ui = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_IMMERSIVE
            decorView?.systemUiVisibility = ui
        }
    }

    /**
     * Dialog 被 dismiss 时调用
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Runs on every detach, so onDestroy is where a subclass can release what onContentReady
        // set up.
        onDestroy()
    }

    protected abstract val mLayoutRes : Int
    abstract fun onContentReady(savedInstanceState: Bundle?)

    protected open fun onDestroy() {

    }
}
