/*
 * Shows a bottom-anchored sheet that shares a web link to one of three platforms through the Umeng
 * social share API. onCreate styles the window, inflates the layout, then wires the platform
 * buttons and the cancel button. The click wiring must follow setContentView, because findViewById
 * only finds the views once the layout is set. Each platform click builds a UMWeb card from the
 * constructor's link, title and optional image, then starts a ShareAction whose callback closes
 * the dialog.
 */
package com.oblefen.nightnews.basic.widget.dialog

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.widget.TextView
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import com.oblefen.nightnews.R
import com.oblefen.nightnews.basic.activity.BasicActivity

class ShareDialog(private val context: BasicActivity, private val link: String?,
                  private val title: String, private val imageUrl: String = "") : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        configDialog()
        setContentView(R.layout.dialog_share_board)
        shareListener()
        observeCancel()
    }

    private fun configDialog() {
        this.window?.apply {
            decorView.setPadding(0,0,0,0)
            decorView.apply {
                this.background = this@ShareDialog.context.getDrawable(R.drawable.shape_bg_share_board)
            }
            // -1 is WindowManager.LayoutParams.MATCH_PARENT, so the sheet spans the full width;
            // reassigning attributes on the next line pushes the changed width to the window.
            attributes.width = -1
            attributes = attributes
            setGravity(Gravity.BOTTOM)
        }

        setCanceledOnTouchOutside(true)
    }

    private fun shareListener() {
        findViewById<TextView>(R.id.tv_wechat).setOnClickListener { shareToPlatform(SHARE_MEDIA.WEIXIN) }
        findViewById<TextView>(R.id.tv_friend).setOnClickListener { shareToPlatform(SHARE_MEDIA.WEIXIN_CIRCLE) }
        findViewById<TextView>(R.id.tv_qq).setOnClickListener { shareToPlatform(SHARE_MEDIA.QQ) }
    }

    private fun shareToPlatform(platform: SHARE_MEDIA) {
        val umWeb = UMWeb(link)
        umWeb.title = title
        // An empty imageUrl, which is the default, falls back to the launcher icon as the
        // thumbnail.
        umWeb.setThumb(if (!TextUtils.isEmpty(imageUrl)) UMImage(context, imageUrl)
        else UMImage(context, R.mipmap.ic_launcher))
        umWeb.description = context.getString(R.string.slogan)
        ShareAction(context).setPlatform(platform).withMedia(umWeb).setCallback(object : UMShareListener {
            override fun onStart(share_media: SHARE_MEDIA) {
                // The dialog closes as soon as sharing starts, so onResult only shows a toast and
                // does not dismiss again.
                dismiss()
            }

            override fun onResult(share_media: SHARE_MEDIA) {
                context.toast(R.string.tips_share)
            }

            override fun onError(share_media: SHARE_MEDIA, throwable: Throwable) {
                dismiss()
            }

            override fun onCancel(share_media: SHARE_MEDIA) {
                dismiss()
            }
        }).share()
    }

    private fun observeCancel() {
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
    }
}
