/*
 * Fragment that shows one banner advertisement chosen by the server. touchToHost adds it with a
 * brand id and a union id in its arguments. On each resume it asks NewsApi for the advertisement
 * of that brand id in the current LocationService area. A status of 1 shows the first returned
 * image with a click-through link. A union status of 1 builds a GDT UnifiedBannerView sized to the
 * screen. Any other answer removes the fragment. The view stays hidden until an image is shown or
 * a GDT ad arrives, and the close button clears the container and removes the fragment.
 */
package com.oblefen.nightnews.core.advertisement

import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import com.qq.e.ads.banner2.UnifiedBannerADListener
import com.qq.e.ads.banner2.UnifiedBannerView
import com.qq.e.comm.util.AdError
import com.trello.rxlifecycle2.LifecycleTransformer
import com.umeng.analytics.MobclickAgent
import com.oblefen.nightnews.R
import com.oblefen.nightnews.basic.activity.BasicActivity
import com.oblefen.nightnews.basic.activity.WebActivity
import com.oblefen.nightnews.basic.fragment.BasicFragment
import com.oblefen.nightnews.core.helper.imageloader.ImageLoader
import com.oblefen.nightnews.core.network.observer.DefaultCallback
import com.oblefen.nightnews.core.record.NNLogger
import com.oblefen.nightnews.news.model.AdvertisementResponse
import com.oblefen.nightnews.news.model.NewsApi
import kotlinx.android.synthetic.main.fragment_adv_banner.*
import java.lang.ref.WeakReference
import kotlin.math.roundToInt

/**
 * BannerAdvFragment - gdt external module
 * Shows the brand advertisement delivered by the server and falls back to a gdt banner
 * when the server reports the union status.
 */
class BannerAdvFragment : BasicFragment() {

    private val mTag: String = BannerAdvFragment::class.java.simpleName

    /**
     * Holds the current GDT banner; destroyAd releases it before a new one is built and again in
     * onDestroy.
     */
    private var mBannerAd: UnifiedBannerView? = null

    override val mLayoutRes: Int = R.layout.fragment_adv_banner

    override fun onContentReady(savedInstanceState: Bundle?) {
        // Starts hidden, so the slot takes no space until an ad is ready.
        mRootView?.visibility = View.GONE

        observeAdvClose()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to the screen fetches the advertisement again; the
        // GDT path destroys its previous banner first.
        loadBannerAdvertisement()
    }

    private fun observeAdvClose() {
        tv_adv.setOnClickListener {
            ll_adv.removeAllViews()
            detachHost()
        }
    }

    /**
     * Removes the fragment from the manager that added it: the parent fragment's child manager
     * when nested, otherwise the activity's support manager. commitAllowingStateLoss avoids the
     * exception a plain commit throws after the host has saved its state. When attached to
     * neither, nothing happens.
     */
    private fun detachHost() {
        val parent = parentFragment
        val host = activity
        when {
            null != parent -> parent.childFragmentManager.beginTransaction().remove(this)
                .commitAllowingStateLoss()

            null != host -> host.supportFragmentManager.beginTransaction().remove(this)
                .commitAllowingStateLoss()

            else -> return
        }
    }

    private fun loadBannerAdvertisement() {
        val args = arguments
        if (args != null) {
            // A missing brand id reads as -1, and any id of zero or less skips loading, so the
            // fragment stays hidden.
            val advType = args.getInt(ID_BRAND, -1)
            if (advType > 0) {
                // Falls back to "" when no union id was passed.
                val unionId = args.getString(ID_UNION, "")
                loadBannerAdvertisement(advType, unionId, bindToLifecycle<String>())
            }
        }
    }

    private fun loadBannerAdvertisement(
        advType: Int, unionId: String, transformer: LifecycleTransformer<String>
    ) {
        // The transformer from bindToLifecycle ties the request to this fragment's lifecycle.
        NewsApi(context).getAdvertisement(LocationService.areaId, advType, transformer,
            object : DefaultCallback<AdvertisementResponse>() {
                override fun onSuccess(response: AdvertisementResponse?) {
                    // A null response does nothing, and the view stays hidden.
                    if (response != null) {
                        val status = response.status
                        // Status is checked before union_status, so with both equal to 1 the brand
                        // ad wins. Status 1 with an empty list leaves the fragment hidden and does
                        // not fall back to GDT.
                        if (status != null && status.status == 1) {
                            val list = response.data

                            if (list != null && list.isNotEmpty()) {
                                val data = list[0]
                                // Only the first item and its first image are used; an item with
                                // no images passes "", which showAdvertisement ignores.
                                showAdvertisement(if (data.imageurl.isNotEmpty()) data.imageurl[0] else "", data.link)
                            }
                        } else if (status != null && status.union_status == 1) {
                            loadGDTBannerAd(unionId)
                        } else {
                            detachHost()
                        }
                    }
                }
            })
    }

    private fun showAdvertisement(imageUrl: String, link: String) {
        // An empty URL leaves the fragment hidden and iv_adv without a click listener.
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader.loadRoundedCornersToView(imageUrl, iv_adv, 4); observeAdvClick(link)
            mRootView?.visibility = View.VISIBLE
        }
    }

    private fun observeAdvClick(link: String) {
        iv_adv.setOnClickListener {
            // An empty link makes the tap do nothing. Otherwise it opens WebActivity with the link
            // under "webUrl" and records a UMeng event.
            if (!TextUtils.isEmpty(link)) {
                val bundle = Bundle()
                bundle.putString("webUrl", link)
                startActivity(WebActivity::class.java, bundle)
                MobclickAgent.onEvent(context, "Advertisement_7_PersonalCenter_BigPicture", "品牌广告")
            }
        }
    }

    private fun loadGDTBannerAd(unionId: String) {
        // The banner view needs an activity, so a detached fragment only logs an error and stays
        // hidden.
        if (activity == null) {
            NNLogger.e(mTag, "loadGDTBannerAd", "load ad failed, because not attach to a activity!")
            return
        }
        val context = WeakReference(this.activity)
        destroyAd() //重新Load广告前，先清理并移除旧的广告；
        val bannerAd = UnifiedBannerView(
            context.get(), "YOUR_GDT_APP_ID", "YOUR_GDT_BANNER_POS_ID", object : UnifiedBannerADListener {
                override fun onNoAD(p0: AdError?) {
                    NNLogger.e(
                        mTag, "UnifiedBannerADListener.onNoAD",
                        "errorCode: ${p0?.errorCode}, errorMessage: ${p0?.errorMsg}"
                    )
                }

                override fun onADReceive() {
                    // Only a received ad makes the fragment visible; onNoAD just logs, and the
                    // other callbacks do nothing.
                    mRootView?.visibility = View.VISIBLE
                }

                override fun onADExposure() {
                }

                override fun onADClosed() {
                }

                override fun onADClicked() {
                }

                override fun onADLeftApplication() {
                }

                override fun onADOpenOverlay() {
                }

                override fun onADCloseOverlay() {
                }
            }
        )
        mBannerAd = bannerAd

        // Clears the container first, so only the new banner sits inside it.
        ll_adv.removeAllViews()
        ll_adv.addView(bannerAd, createBannerLayoutParams())
        bannerAd.loadAD()
    }

    private fun createBannerLayoutParams(): FrameLayout.LayoutParams {
        // Width is the screen minus 15 dp on each side, and height keeps a 6.4:1 ratio. At 1080 px
        // and density 3, 30 dp gives 90 px, width 990 and height 990 / 6.4 = 154.69, rounded to
        // 155.
        val width = resources.displayMetrics.widthPixels - dp2px(15 * 2).toInt()
        return FrameLayout.LayoutParams(width, (width.toFloat() / 6.4f).roundToInt())
    }

    private fun dp2px(dipValue: Int): Float {
        // Uses density 2 when no context is attached. The added 0.5 makes the caller's toInt()
        // round to nearest: 30 dp at density 3 gives 90.5, which becomes 90.
        val scale = context?.resources?.displayMetrics?.density ?: 2f
        return dipValue * scale + 0.5f
    }

    private fun destroyAd() {
        mBannerAd?.let { it.destroy(); mBannerAd = null }
    }

    override fun onDestroy() {
        // Releases the GDT banner before the fragment finishes its own teardown.
        destroyAd()
        super.onDestroy()
    }

    companion object {
        private const val ID_BRAND = "brandId"
        private const val ID_UNION = "unionId"

        /**
         * The two overloads pick the activity's support manager or a fragment's child manager, the
         * same two cases detachHost removes from.
         */
        fun touchToHost(host: BasicActivity, brandId: Int, unionId: String, containerId: Int = R.id.fl_container) {
            touch(brandId, unionId, host.supportFragmentManager, containerId)
        }

        fun touchToHost(host: BasicFragment, brandId: Int, unionId: String, containerId: Int = R.id.fl_container) {
            touch(brandId, unionId, host.childFragmentManager, containerId)
        }

        private fun touch(brandId: Int, unionId: String, fragmentManager: FragmentManager, containerId: Int) {
            val fragment = BannerAdvFragment()
            val args = Bundle()
            args.putInt(ID_BRAND, brandId)
            args.putString(ID_UNION, unionId)
            fragment.arguments = args
            // Each call adds a new instance, so calling twice for the same container adds two
            // banners.
            fragmentManager.beginTransaction().add(containerId, fragment).commitAllowingStateLoss()
        }
    }
}
