/*
 * Shows the user's cached invitation code in an operation dialog whose cancel callback copies a
 * share message containing that code to the clipboard. show calls create first, so the listener
 * and texts are set before the base dialog appears. The message wraps the code in the same markers
 * that getInviteCodeFromClipboard searches for to recover it.
 */
package com.oblefen.nightnews.mine.widget.dialog

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.TextUtils

import com.oblefen.nightnews.R
import com.oblefen.nightnews.basic.activity.BasicActivity
import com.oblefen.nightnews.basic.widget.dialog.DefaultOperationDialog
import com.oblefen.nightnews.basic.widget.dialog.OperationDialog
import com.oblefen.nightnews.core.cache.sp.SimpleLocalCache

/**
 * @description 邀请码操作对话框
 */
class InvitationCodeDialog(context: Context?) : DefaultOperationDialog(context) {

    override fun show() {
        create()
        super.show()
    }

    fun create(): DefaultOperationDialog {
        setCopyListener()
        return super.create(context!!.getString(R.string.invitation_code, SimpleLocalCache.instance().cachedUserInvitationCode),
            context!!.getString(R.string.tips_invitation_friend), context!!.getString(R.string.cancel), context!!.getString(R.string.click_to_copy))
    }

    private fun setCopyListener(){
        listener(object : OperationDialog.OperateListener {

            // The cancel callback does the copying and toasts the result before closing; confirm
            // only closes.
            override fun onCancel() {
                val copyResult = copyMyInvitationCodeToClipboard(context)
                val resId = if (copyResult) R.string.copy_success else R.string.copy_failed
                context?.let { (it as BasicActivity).toast(resId) }
                dismiss()
            }

            override fun onConfirm() {
                dismiss()
            }
        })
    }


    companion object{

        const val CLIP_BOARD_LABEL = "myInvitationCode"

        /**
         * Returns true only when the cached code is non-empty and a clipboard manager is obtained;
         * a null context or an empty code gives false.
         */
        fun copyMyInvitationCodeToClipboard(context: Context?) : Boolean{

            val iCode = SimpleLocalCache.instance().cachedUserInvitationCode

            if (!TextUtils.isEmpty(iCode)){
                (context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?)?.run {
                    setPrimaryClip(ClipData.newPlainText(CLIP_BOARD_LABEL, getInvitationClipboardText(iCode)))
                    return true
                }
            }
            return false
        }

        /**
         * ${'$'} yields a literal dollar sign, so each marker is the three characters ¥$¥;
         * trimIndent strips the block's shared leading indentation.
         */
        private fun getInvitationClipboardText(myInvitationCode : CharSequence) : CharSequence{
            return """
                我每日都在深夜资讯中赚零钱，跟我一起吧。
                长按复制这条消息 ¥${'$'}¥$myInvitationCode¥${'$'}¥ 后，
                打开【深夜资讯】自动绑定，或直接输入我的邀请码 $myInvitationCode 绑定。
                下载地址:https://a.app.qq.com/o/simple.jsp?pkgname=com.oblefen.nightnews
            """.trimIndent()
        }

        /**
         * Returns an empty string when the first item has no text or fewer than two markers.
         */
        fun getInviteCodeFromClipboard(clipData: ClipData) : String{
            clipData.getItemAt(0)?.run {
                if (!TextUtils.isEmpty(text)){
                    val text = this.text

                    val startIndex = text.indexOf("¥${'$'}¥")
                    if (startIndex != -1){
                        val endIndex = text.lastIndexOf("¥${'$'}¥")
                        // the code sits between two separate markers
                        if (endIndex != -1 && endIndex >= startIndex + 3){
                            // With text a¥$¥X1¥$¥ the markers start at 1 and 6, so characters 4 to
                            // 5 give X1; with a single marker, lastIndexOf equals startIndex and
                            // fails the check.
                            return text.subSequence(startIndex + 3, endIndex).toString().trim()
                        }
                    }
                }
            }

            return ""
        }
    }







}
