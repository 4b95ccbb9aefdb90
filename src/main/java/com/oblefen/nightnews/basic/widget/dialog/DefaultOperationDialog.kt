/*
 * Wraps an AlertDialog with two buttons behind a chained builder: create builds it, listener,
 * setCancelable and setView adjust it, and show displays it. Button clicks go to the
 * OperateListener instead of closing the dialog, so the listener decides when to call dismiss.
 * Dismissing, whether by code or by the system, drops the dialog, context and listener, so an
 * instance serves one showing. After that, the resource-based create overloads fail on the null
 * context.
 */
package com.oblefen.nightnews.basic.widget.dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.Point
import android.support.annotation.StringRes
import android.support.v7.app.AlertDialog
import android.view.Gravity
import android.view.View

import com.oblefen.nightnews.R

/**
 * 通用的询问操作栏，有一个取消和一个确定按钮
 */
open class DefaultOperationDialog(
        protected var context : Context?
) : OperationDialog(), DialogInterface.OnDismissListener {

    private var dialog : AlertDialog? = null
    protected var listener : OperateListener? = null

    fun create(title : CharSequence, message : CharSequence, positiveS: CharSequence, negativeS: CharSequence): DefaultOperationDialog {
        context?.let {
            // The buttons get null listeners here; show replaces their click handlers once the
            // buttons exist.
            dialog = AlertDialog.Builder(it)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(positiveS, null)
                    .setNegativeButton(negativeS, null)
                    .setOnDismissListener(this)
                    .create()
        }
        return this
    }

    /**
     * 创建基础的 dialog，只包含消息内容、Positive 按钮、Negative 按钮
     */
    fun create(
        message: CharSequence,
        positiveS: String,
        negativeS: String
    ): DefaultOperationDialog {
        context?.let {
            dialog = AlertDialog.Builder(it)
                .setMessage(message)
                .setPositiveButton(positiveS, null)
                .setNegativeButton(negativeS, null)
                .setOnDismissListener(this)
                .create()
        }
        return this
    }

    /**
     * Resolves the strings and delegates to the three-string overload; context must be non-null.
     */
    fun create(@StringRes messageRes : Int,
               @StringRes positiveRes : Int = R.string.negative,
               @StringRes negativeRes : Int = R.string.cancel
    ) : DefaultOperationDialog {
        return create(
            context!!.getString(messageRes),
            context!!.getString(positiveRes),
            context!!.getString(negativeRes)
        )
    }

    open fun create(@StringRes titleRes : Int, @StringRes messageRes : Int,
               @StringRes positiveRes : Int = R.string.negative, @StringRes negativeRes : Int = R.string.cancel
    ): DefaultOperationDialog {
        return create(
                context!!.getString(titleRes), context!!.getString(messageRes), context!!.getString(positiveRes), context!!.getString(negativeRes)
        )
    }

    fun listener(listener : OperateListener) : DefaultOperationDialog {
        this.listener = listener
        return this
    }

    /**
     * Like setView, this acts on the built dialog, so it must follow create; before that it does
     * nothing.
     */
    fun setCancelable(cancelable: Boolean): DefaultOperationDialog {
        dialog?.setCancelable(cancelable)
        dialog?.setCanceledOnTouchOutside(cancelable)
        return this
    }

    /**
     * 设置 Dialog 的布局
     */
    fun setView(view: View): DefaultOperationDialog {
        dialog?.setView(view)
        return this
    }

    override fun show() {
        dialog?.let {
            if (!it.isShowing) {
                // The AlertDialog's positive and negative buttons only exist after it is shown, so
                // listen must come after show.
                it.show()
                listen()
                // 设置 Dialog 的宽度为屏幕宽度的 97%
                it.window?.let { window ->
                    val point = Point()
                    window.windowManager.defaultDisplay.getRealSize(point)
                    val attributes = window.attributes
                    attributes.width = (point.x.times(0.97)).toInt()
                    attributes.gravity = Gravity.CENTER
                    window.attributes = attributes
                }
            }
        }
    }

    /**
     * 监听 确定、取消 按钮的点击事件
     */
    private fun listen() {
        dialog?.apply {
            // Setting the listener on the button itself replaces AlertDialog's own handler, which
            // would dismiss the dialog after the click.
            this.getButton(AlertDialog.BUTTON_POSITIVE)
                    ?.setOnClickListener { listener?.onConfirm() }
            this.getButton(AlertDialog.BUTTON_NEGATIVE)
                    ?.setOnClickListener { listener?.onCancel() }
        }
    }

    override fun dismiss() {
        dialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
            // Dialog.dismiss reports to onDismiss, which calls this method again; with dialog
            // already null, that second pass only repeats detach.
            dialog = null
        }
        detach()
    }

    /**
     * Also reached when the user cancels with the back key or an outside touch, so references are
     * dropped in those cases too.
     */
    override fun onDismiss(dialog: DialogInterface?) {
        dismiss()
    }

    /**
     * 解除 Dialog 和各组件的引用
     */
    private fun detach() {
        context = null
        listener = null
    }

    /**
     * 点击事件的默认实现
     */
    abstract class DefaultOperationListener(private var dialog: DefaultOperationDialog): OperateListener {
        /**
         * Only cancel has a default, which closes the dialog; subclasses still supply onConfirm.
         */
        override fun onCancel() {
            dialog.dismiss()
        }
    }
}
