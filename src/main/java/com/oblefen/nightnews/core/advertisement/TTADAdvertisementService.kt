/*
 * Requests one banner express ad from the TTAdSdk ad manager and hands its rendered view to the
 * caller. loadBannerAdv builds a slot sized from the screen width at a 2:1 ratio, keeps the first
 * returned ad in a field, attaches a listener that forwards the successful render view, then
 * renders. detach destroys the ad held in that field and clears it.
 */
package com.oblefen.nightnews.core.advertisement

import android.content.Context
import android.view.View

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd

class TTADAdvertisementService(
    private val context: Context?,
    private val codeId: String,
    private val advCount: Int = 1
) {
    private val mTag = "TTADAdvertisementService"
    /**
     * Built on first use; if creating it throws, the value stays null and loadBannerAdv does
     * nothing.
     */
    private val mTTAdNative: TTAdNative? by lazy {
        try {
            TTAdSdk.getAdManager().createAdNative(context)
        } catch (e: Exception) {
            null
        }
    }

    private var mTTNativeExpressAd: TTNativeExpressAd? = null

    companion object {
        const val TTAD_ADV_TYPE_DOWNLOAD = 4
    }

    fun loadBannerAdv(whenRenderSuccess: (View) -> Unit) {
        mTTAdNative?.apply {
            val adSlot = createAdSlot()
            loadBannerExpressAd(adSlot, object : TTAdNative.NativeExpressAdListener {
                override fun onError(code: Int, message: String?) {

                }

                override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
                    // Only the first ad is kept and rendered, even if advCount asks for more.
                    if (ads.isNullOrEmpty() == false) {
                        mTTNativeExpressAd = ads[0]
                        mTTNativeExpressAd?.apply {
                            // The listener is attached before render() so the render-success event
                            // reaches the callback.
                            setRenderSuccessCallback(this, whenRenderSuccess)
                            render()
                        }
                    }
                }

            })
        }
    }

    /**
     * 横幅广告渲染成功回调
     */
    private fun setRenderSuccessCallback(
        element: TTNativeExpressAd,
        renderSuccess: (View) -> Unit
    ) {
        element.setExpressInteractionListener(object : TTNativeExpressAd.AdInteractionListener {
            override fun onAdClicked(p0: View?, p1: Int) {
            }

            override fun onAdShow(p0: View?, p1: Int) {
            }

            override fun onRenderFail(p0: View?, msg: String?, code: Int) {
            }

            override fun onAdDismiss() {
            }

            override fun onRenderSuccess(p0: View?, p1: Float, p2: Float) {
                // A null view is dropped, so the callback only ever gets a real view.
                if (null != p0) {
                    renderSuccess.invoke(p0)
                }
            }
        })
    }

    private fun createAdSlot(): AdSlot {
        val widthPx = context?.resources?.displayMetrics?.widthPixels ?: 0
        // Express size is in dp and image size in px; for example, width 1080px at density 3 gives
        // 360.5 by 180.5 dp and 1080 by 540 px.
        return AdSlot.Builder()
            .setCodeId(codeId)
            .setAdCount(advCount)
            .setExpressViewAcceptedSize(px2dp(widthPx), px2dp(widthPx / 2))
            .setImageAcceptedSize(widthPx, widthPx / 2)
            .build()
    }


    private fun px2dp(pxValue: Int): Float {
        // Without a context this returns 0f, and width 0 from createAdSlot also gives sizes of 0.
        val scale = context?.resources?.displayMetrics?.density ?: return 0f
        return pxValue / scale + 0.5f
    }


    /**
     * When no ad is held, this does nothing.
     */
    fun detach() {
        mTTNativeExpressAd?.destroy()
        mTTNativeExpressAd = null
    }
}
