/*
 * Shows an alert dialog where the user enters a friend's invite code, prefilled from show's
 * argument, and uploads it through CoinTaskApi. show builds the edit text, adds a commit handler
 * to the builder from createDialogBuilder, then widens the shown window. The dialog is kept in a
 * field so that the cancel button and a successful upload can both close it through dismiss.
 */
package com.oblefen.nightnews.mine.widget.dialog

import android.graphics.Point
import android.support.v7.app.AlertDialog
import android.view.Gravity
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout

import com.oblefen.nightnews.R
import com.oblefen.nightnews.basic.activity.BasicActivity
import com.oblefen.nightnews.core.network.observer.DefaultCallback
import com.oblefen.nightnews.mine.model.CoinTaskApi
import com.oblefen.nightnews.mine.model.IntegralEntity

/**
 * @description 输入邀请码弹窗
 */
class InputInviteCodeDialog(private val context: BasicActivity, private var listener: () -> Unit) {

    /**
     * Set by show and cleared by dismiss, so it is null while no dialog is held.
     */
    private var dialog: AlertDialog? = null

    /**
     * Only the title and cancel button are set here; show adds the content view and the commit
     * button to the returned builder.
     */
    private fun createDialogBuilder(): AlertDialog.Builder {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(R.string.input_friends_invite_code).setNegativeButton(R.string.cancel) { _, _ ->
            dismiss()
        }
        return builder
    }

    fun show(inviteCode: String) {
        val editText: EditText = createEditText()
        editText.setText(inviteCode)
        // Puts the cursor after the prefilled code; with an empty code it sits at 0.
        editText.setSelection(inviteCode.length)
        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val container = LinearLayout(context)
        container.layoutParams = layoutParams
        container.addView(editText)
        dialog = createDialogBuilder().setView(container).setPositiveButton(R.string.commit) { _, _ ->
            val editable = editText.text
            // The text is read when the button is pressed, so any edits made after show are what
            // get checked and uploaded.
            if (editable.isEmpty()) {
                context.toast("请输入邀请码！")
            } else {
                val api = CoinTaskApi()
                val transformer = context.bindToLifecycle<String>()
                api.uploadUserInputInviteCode(transformer,
                        object : DefaultCallback<List<IntegralEntity>>(context) {
                            override fun onSuccess(response: List<IntegralEntity>?) {
                                // The listener runs on every success, even when the response is
                                // null or empty; the coin toast uses only the first entry's
                                // integral.
                                listener.invoke()
                                if (!response.isNullOrEmpty()) {
                                    context.toast(context.getString(R.string.prompt_read_feeds_get_coin, response[0].integral.toString()))
                                }
                                dismiss()
                            }
                        },
                        editText.text.toString())
            }
        }.create()

        dialog!!.show()
        //放在show后, 设置宽度
        val window = dialog!!.window
        if (window != null) {
            val point = Point()
            val windowManager = window.windowManager
            windowManager.defaultDisplay.getRealSize(point)
            val params = window.attributes
            // Width is 97% of the full display width, e.g. a 1080-pixel-wide display gives (1080 *
            // 0.97).toInt() = 1047 pixels.
            params.width = (point.x * 0.97).toInt()
            params.gravity = Gravity.CENTER
            window.attributes = params
        }

    }

    /**
     * Width and left margin come from dimension resources; the dp_10 offset replaces only the
     * horizontal padding and keeps the default vertical padding.
     */
    private fun createEditText(): EditText {
        val width = context.resources.getDimensionPixelSize(R.dimen.dp_201)
        val layoutParams = ViewGroup.MarginLayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.leftMargin = context.resources.getDimensionPixelOffset(R.dimen.dp_20)
        val editText = EditText(context)
        editText.layoutParams = layoutParams
        val minPadding = context.resources.getDimensionPixelOffset(R.dimen.dp_10)
        editText.setPadding(minPadding, editText.paddingTop, minPadding, editText.paddingBottom)
        return editText
    }

    fun dismiss() {
        // Every step is a null-safe call, so calling this with no dialog held, or twice, only
        // leaves the field null.
        dialog?.setView(null)
        dialog?.dismiss()
        dialog = null
    }
}
