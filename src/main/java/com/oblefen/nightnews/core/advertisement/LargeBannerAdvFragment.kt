/*
 * Shows a banner ad in a fragment added to a container of a host activity or parent fragment. The
 * companion packs a brand id and a union id into the arguments. On each resume the fragment asks
 * NewsApi for the ad settings of the current area. Depending on the status it then shows a brand
 * image with a click-through link, loads a native express ad through the com.qq.e SDK, or removes
 * itself. The root view stays hidden until an image or a rendered ad is ready. The close button
 * and the SDK's no-ad, render-fail and close events all call detachHost.
 */
package com.oblefen.nightnews.core.advertisement

import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.text.TextUtils
import android.view.View

import com.qq.e.ads.nativ.ADSize
import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.ads.nativ.NativeExpressADView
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

import kotlinx.android.synthetic.main.fragment_adv_banner_large.*

class LargeBannerAdvFragment : BasicFragment() {

    companion object {

        private const val ID_BRAND = "brandId"
        private const val ID_UNION = "unionId"

        /**
         * Adds the fragment through the activity's manager, so parentFragment stays null and
         * detachHost later takes the activity branch.
         */
        fun touchToHost(host: BasicActivity, brandId: Int, unionId: String, containerId: Int = R.id.fl_container) {
            val fragmentManager = host.supportFragmentManager
            touch(brandId, unionId, fragmentManager, containerId)
        }

        /**
         * Adds the fragment through the parent's child manager, so parentFragment is set and
         * detachHost removes it through that same manager.
         */
        fun touchToHost(host: BasicFragment, brandId: Int, unionId: String, containerId: Int = R.id.fl_container) {
            val fragmentManager = host.childFragmentManager
            touch(brandId, unionId, fragmentManager, containerId)
        }

        private fun touch(brandId: Int, unionId: String, fragmentManager: FragmentManager, containerId: Int) {
            val advFragment = LargeBannerAdvFragment()
            val args = Bundle()
            args.putInt(ID_BRAND, brandId)
            args.putString(ID_UNION, unionId)
            advFragment.arguments = args

            // commitAllowingStateLoss avoids an IllegalStateException when the host has already
            // saved its state, though the add may then be lost on restore.
            fragmentManager.beginTransaction()
                    .add(containerId, advFragment)
                    .commitAllowingStateLoss()
        }

    }

    private var mBannerAd: NativeExpressADView? = null

    private val mTag = "BannerAdvFragment"

    override val mLayoutRes: Int = R.layout.fragment_adv_banner_large

    override fun onContentReady(savedInstanceState: Bundle?) {
        // Hidden until content arrives, so an empty ad slot takes no space; showAdvertisement and
        // onRenderSuccess make it visible.
        mRootView?.visibility = View.GONE
        observeAdvClose()
    }

    // Loading here rather than in onContentReady requests the ad again each time the fragment
    // comes back to the foreground.
    override fun onResume() {
        super.onResume()
        loadBannerAdvertisement()
    }

    private fun observeAdvClose() {
        tv_adv.setOnClickListener {
            ll_adv.removeAllViews()
            detachHost()
        }
    }

    private fun detachHost() {
        // Removes the fragment through the manager it was added with; if it has neither a parent
        // nor an activity, nothing happens.
        if (parentFragment != null) {
            parentFragment!!.childFragmentManager.beginTransaction()
                    .remove(this)
                    .commitAllowingStateLoss()
        } else if (activity != null) {
            activity!!.supportFragmentManager.beginTransaction()
                    .remove(this)
                    .commitAllowingStateLoss()
        }
    }

    private fun loadBannerAdvertisement() {
        arguments?.let { bundle ->
            val brandId = bundle.getInt(ID_BRAND, -1)
            // With the default of -1, a missing brand id, or one of 0 or below, skips the request
            // entirely.
            if (brandId > 0) {
                val unionId = bundle.getString(ID_UNION, "")
                // The lifecycle transformer ties the request to this fragment's lifecycle instead
                // of letting it outlive the view.
                loadBannerAdvertisement(brandId, unionId, bindToLifecycle())
            }
        }
    }

    private fun loadBannerAdvertisement(advType: Int, unionId: String, transformer: LifecycleTransformer<String>) {
        NewsApi(context).getAdvertisement(LocationService.areaId, advType, transformer, object : DefaultCallback<AdvertisementResponse>() {
            override fun onSuccess(response: AdvertisementResponse?) {
                // 1. 请求成功

                response?.let { result ->


                    val status = result.status

                    // 2. 调用第三方广告商接口

                    if (status != null && status.status == 1) {

                        // 2.1 优先调用当前应用广告商的接口加载广告
                        val data = result.data

                        // A status of 1 takes priority over union_status. An empty data list shows
                        // nothing and leaves the fragment hidden without detaching it.
                        if (!data.isNullOrEmpty()) {

                            val ads = data[0]
                            // Only the first ad and its first image are used. An empty image list
                            // passes an empty URL, which showAdvertisement ignores.
                            showAdvertisement(if (ads.imageurl.isNotEmpty()) {
                                ads.imageurl[0]
                            } else {
                                ""
                            }, ads.link)

                        }

                    } else if (status != null && status.union_status == 1) {

                        // 2.2 调用广点通的SDK加载广告
                        loadGDTBannerAd(unionId)

                    } else {
                        // 2.3 关闭广告
                        detachHost()

                    }

                }

            }
        })
    }

    private fun showAdvertisement(imageUrl: String, link: String) {
        // An empty URL leaves the click listener unset and the view hidden.
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader.loadRoundedCornersToView(imageUrl, iv_adv, 4)
            observeAdvClick(link)
            mRootView?.visibility = View.VISIBLE
        }
    }

    private fun observeAdvClick(link: String) {
        iv_adv.setOnClickListener {
            // A click with an empty link does nothing: it opens no web page and logs no analytics
            // event.
            if (!TextUtils.isEmpty(link)) {
                val args = Bundle()
                args.putString("webUrl", link)
                startActivity(WebActivity::class.java, args)
                MobclickAgent.onEvent(context, "Advertisement_7_PersonalCenter_BigPicture",
                        "品牌广告")
            }
        }
    }

    private fun loadGDTBannerAd(unionId: String) {
        val nativeExpressAD = createNativeExpressAd(unionId)
        if (nativeExpressAD != null) {
            // Requests one ad; the result arrives later in onADLoaded or onNoAD.
            nativeExpressAD.loadAD(1)
        } else {
            NNLogger.e(mTag, "loadGDTNativeExpressAD", "load ad failed, because not attach to a activity!")
        }
    }

    private fun createNativeExpressAd(@Suppress("UNUSED_PARAMETER") unionId: String?): NativeExpressAD? {
        // Full width with automatic height sizes the ad to the container's width. The application
        // context is passed rather than the fragment's context.
        return NativeExpressAD(context?.applicationContext, ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT),
                "YOUR_GDT_APP_ID", "YOUR_GDT_BANNER_POS_ID", object : NativeExpressAD.NativeExpressADListener {
            override fun onNoAD(p0: AdError?) {
                NNLogger.e(mTag, "NativeExpressADListener.onNoAD",
                        "errorCode: ${p0?.errorCode}, errorMessage: ${p0?.errorMsg}")
                detachHost()
            }

            override fun onADLoaded(p0: MutableList<NativeExpressADView>?) {

                // 加载成功
                p0?.forEach {
                    // Rendering is requested for each loaded view; the outcome comes back in
                    // onRenderSuccess or onRenderFail.
                    it.render()
                }

            }

            override fun onRenderSuccess(p0: NativeExpressADView) {
                // 广告渲染成功

                mBannerAd = p0

                // Clearing first keeps only the most recently rendered ad in the container, since
                // each resume can load again.
                ll_adv.removeAllViews()
                ll_adv.addView(p0)

                mRootView?.visibility = View.VISIBLE

            }

            override fun onADClicked(p0: NativeExpressADView?) {

            }

            override fun onRenderFail(p0: NativeExpressADView?) {
                // 广告渲染失败
                NNLogger.e(mTag, "NativeExpressADListener.onRenderFail", "render ad failed!")
                detachHost()
            }

            override fun onADClosed(p0: NativeExpressADView?) {
                // 广告被关闭
                detachHost()
            }

            override fun onADLeftApplication(p0: NativeExpressADView?) {

            }

            override fun onADOpenOverlay(p0: NativeExpressADView?) {

            }

            override fun onADCloseOverlay(p0: NativeExpressADView?) {

            }

            override fun onADExposure(p0: NativeExpressADView?) {

            }
        })
    }


    override fun onDestroy() {
        // Destroys the held SDK view and drops the reference before the fragment itself goes away.
        mBannerAd?.destroy()
        mBannerAd = null
        super.onDestroy()
    }

}
