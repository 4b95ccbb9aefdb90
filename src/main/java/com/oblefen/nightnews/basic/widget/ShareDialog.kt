/*
 * Full-width share sheet anchored to the bottom of a BasicActivity; it shares a web link, with a
 * title and the app icon as thumbnail, through the UMeng share SDK. onCreate configures the
 * window, inflates the layout, then attaches listeners. The WeChat and Moments entries build a
 * UMWeb and start a ShareAction, the QQ entry only shows a toast, and cancel or a touch outside
 * dismisses the dialog.
 */
package com.oblefen.nightnews.basic.widget

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView

import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import com.oblefen.nightnews.R
import com.oblefen.nightnews.basic.activity.BasicActivity

class ShareDialog(private val context: BasicActivity, private val link: String?, private val title: String) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        configDialog()
        setContentView(R.layout.dialog_share_board)
        // The listener setup uses findViewById, which needs the content view, so these calls must
        // come after setContentView.
        shareListener()
        observeCancel()
    }

    private fun configDialog() {
        window?.apply {
            // With zero decor padding, MATCH_PARENT width and BOTTOM gravity, the board reaches
            // both screen edges and sits at the bottom.
            decorView.setPadding(0,0,0,0)
            decorView.background = this@ShareDialog.context.getDrawable(R.drawable.shape_bg_share_board)
            attributes = attributes.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
            }
            setGravity(Gravity.BOTTOM)
        }
        setCanceledOnTouchOutside(true)
    }

    private fun shareListener() {
        // The lookup result is used without a null check, so a layout missing any of these ids
        // throws when the dialog is created.
        findViewById<TextView>(R.id.tv_wechat).setOnClickListener {
            shareToPlatform(SHARE_MEDIA.WEIXIN)
        }

        findViewById<TextView>(R.id.tv_friend).setOnClickListener {
            shareToPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
        }

        findViewById<TextView>(R.id.tv_qq).setOnClickListener {
            // This entry does not call the share SDK; it only shows a toast.
            context.toast(R.string.not_now_open)
        }
    }

    private fun shareToPlatform(media: SHARE_MEDIA) {
        UMWeb(link).apply {
            setTitle(this@ShareDialog.title)
            setThumb(UMImage(this@ShareDialog.context, R.mipmap.ic_launcher))
        }.let {
            // The dialog is dismissed as soon as sharing starts, and again on cancel or error; a
            // successful result only shows the tip toast.
            ShareAction(context).setPlatform(media).withMedia(it).setCallback(object : UMShareListener {
                override fun onResult(p0: SHARE_MEDIA?) {
                    context.toast(R.string.tips_share)
                }

                override fun onCancel(p0: SHARE_MEDIA?) {
                    dismiss()
                }

                override fun onError(p0: SHARE_MEDIA?, p1: Throwable?) {
                    dismiss()
                }

                override fun onStart(p0: SHARE_MEDIA?) {
                    dismiss()
                }
            }).share()
        }
    }


    /**
     * 取消分享
     */
    private fun observeCancel() {
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
    }
}
