/*
 * Contract for a two-button dialog: callers show and dismiss it, and OperateListener receives
 * confirm or cancel clicks.
 */
package com.oblefen.nightnews.basic.widget.dialog

abstract class OperationDialog {

    /**
     * 显示 Dialog
     */
    abstract fun show()

    /**
     * 销毁 Dialog
     */
    abstract fun dismiss()

    /**
     * 两个按钮的监听
     */
    interface OperateListener {
        fun onConfirm()
        fun onCancel()
    }
}
