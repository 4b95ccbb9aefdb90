/*
 * Drives the launch screen. On first launch it shows a consent dialog whose text links to the user
 * agreement and privacy policy, then requests runtime permissions. After that it asks for
 * location, waits one second and requests a launch ad from the server. Depending on the reply it
 * shows the server's image for three seconds, passes the ad container to SplashAD and waits for
 * its listener callbacks, or opens MainActivity directly. Every delay is an RxJava timer collected
 * in mTimerDisposables, which onDestroy clears along with the permission subscription.
 */
package com.oblefen.nightnews.entrance.activity

import android.Manifest
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.support.constraint.Group
import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_INCLUSIVE
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.gyf.immersionbar.ImmersionBar
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError
import com.tbruyelle.rxpermissions2.RxPermissions
import com.umeng.analytics.MobclickAgent
import com.oblefen.nightnews.MainActivity
import com.oblefen.nightnews.R
import com.oblefen.nightnews.basic.activity.BasicActivity
import com.oblefen.nightnews.basic.widget.dialog.DefaultOperationDialog
import com.oblefen.nightnews.basic.widget.dialog.OperationDialog
import com.oblefen.nightnews.core.advertisement.LocationService
import com.oblefen.nightnews.core.cache.sp.SimpleLocalCache
import com.oblefen.nightnews.core.helper.imageloader.ImageLoader
import com.oblefen.nightnews.core.helper.rxjava.OnNextObserver
import com.oblefen.nightnews.core.network.exception.RequestException
import com.oblefen.nightnews.core.network.observer.ResponseCallback
import com.oblefen.nightnews.core.record.NNLogger
import com.oblefen.nightnews.core.record.collector.UserBehaviorCollector
import com.oblefen.nightnews.mine.activity.ProtocolDetailActivity
import com.oblefen.nightnews.news.model.AdvertisementResponse
import com.oblefen.nightnews.news.model.NewsApi

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import kotlin.math.roundToInt

/**
 * 启动页
 *
 * <完成启动页与广告显示逻辑>
 */
class SplashActivity : BasicActivity(), SplashADListener {

    override val mLayoutRes: Int = R.layout.activity_splash

    /**
     * Holds the permission request subscription so disposeDisposable can cancel it; it stays null
     * until requestPermissions runs and is reset to null on teardown.
     */
    private var mPermissionsDisposable: Disposable? = null

    /**
     * Each timer in this class adds itself here through doOnSubscribe, so one clear() in
     * disposeDisposable cancels whichever delay is still pending.
     */
    private val mTimerDisposables = CompositeDisposable()

    private val mTag = "SplashActivity"
    /**
     * 获取并展示广告的起始时间
     */
    private val mFetchSplashADTime: Long by lazy {
        // The time is captured on first read, not when the activity is built. loadGDTSplash reads
        // it just before fetching, so onNoAD measures elapsed time from the start of the fetch.
        System.currentTimeMillis()
    }

    private val mSplashAD: SplashAD by lazy {
        // Built lazily because findViewById needs the inflated layout. The skip TextView is handed
        // to the SDK, and this activity is passed as the SplashADListener that receives the
        // callbacks below.
        SplashAD(this, findViewById<TextView>(R.id.tv_skip), "YOUR_GDT_APP_ID", "YOUR_GDT_SPLASH_POS_ID", this, 0)
    }

    override fun configStatusBar() {
        ImmersionBar.with(this)
            .fitsSystemWindows(false)
            .statusBarDarkFont(true)
            .init()
    }

    override fun onContentReady(savedInstanceState: Bundle?) {
        // The flag is set only by cacheReadUserProtocol on agreement, so the dialog keeps
        // appearing on every launch until the user agrees.
        val isReadUserProtocol = SimpleLocalCache.instance().isReadUserProtocol
        if (isReadUserProtocol) {
            requestPermissions()
        } else {
            askUserProtocol()
        }
    }

    /**
     * 阅读隐私政策
     */
    private fun askUserProtocol() {
        val tvContent = TextView(this)
        // Without LinkMovementMethod the ClickableSpans in the text would not receive taps.
        tvContent.movementMethod = LinkMovementMethod.getInstance()
        tvContent.text = getUserProtocolSpannablelString()
        tvContent.textSize = 15f
        tvContent.setTextColor(resources.getColor(R.color.c0E0E0E))
        val dp_15 = resources.getDimensionPixelSize(R.dimen.dp_15)
        tvContent.setPadding(dp_15, dp_15, dp_15, 0)
        // Because of setCancelable(false), back presses and outside taps cannot close the dialog;
        // the user has to press one of its two buttons.
        val configuredDialog = DefaultOperationDialog(this).create(
            getString(R.string.warm_prompt),
            getString(R.string.agree_and_continue),
            getString(R.string.disagree)
        ).setCancelable(false)

        configuredDialog.listener(object : OperationDialog.OperateListener {
            override fun onConfirm() {
                // Consent is stored before continuing so that the next launch skips the dialog.
                SimpleLocalCache.instance().cacheReadUserProtocol()
                requestPermissions()
                configuredDialog.dismiss()
            }

            // Declining continues into the same permission flow as agreeing but stores nothing, so
            // the dialog returns on the next launch.
            override fun onCancel() {
                // 不管用户点击不同意还是同意均进入
                requestPermissions()
            }
        }).setView(tvContent).show()
    }

    /**
     * Formats the tip with both link texts, finds each one by its first occurrence, and covers it
     * with a clickable span and a bold span. For example, if the agreement text starts at index 10
     * and is 6 characters long, both spans cover 10 to 16. Both texts must appear in the formatted
     * tip.
     */
    private fun getUserProtocolSpannablelString(): SpannableString {
        val userProtocolContent = getString(R.string.user_protocol)
        val privacyPolicyContent = getString(R.string.privacy_policy1)
        val userProtocolClickable = object : ClickableSpan() {
            override fun onClick(widget: View) {
                ProtocolDetailActivity.openUserProtocol(this@SplashActivity)
            }

            // Drops the default link underline; the bold StyleSpan marks the links instead.
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }
        val privacyPolicyClickable = object : ClickableSpan() {
            override fun onClick(widget: View) {
                ProtocolDetailActivity.openPrivacyPolicyProtocol(this@SplashActivity)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }
        val spannableString =
            SpannableString(getString(R.string.tips_read_user_protocol_on_first, userProtocolContent, privacyPolicyContent))
        val startIndex = spannableString.indexOf(userProtocolContent)
        val privacyPolicyStartIndex = spannableString.indexOf(privacyPolicyContent)
        spannableString.setSpan(
            userProtocolClickable,
            startIndex,
            startIndex + userProtocolContent.length,
            SPAN_EXCLUSIVE_INCLUSIVE
        )
        spannableString.setSpan(
            StyleSpan(Typeface.BOLD),
            startIndex,
            startIndex + userProtocolContent.length,
            SPAN_EXCLUSIVE_INCLUSIVE
        )
        spannableString.setSpan(
            privacyPolicyClickable,
            privacyPolicyStartIndex,
            privacyPolicyStartIndex + privacyPolicyContent.length,
            SPAN_EXCLUSIVE_INCLUSIVE
        )
        spannableString.setSpan(
            StyleSpan(Typeface.BOLD),
            privacyPolicyStartIndex,
            privacyPolicyStartIndex + privacyPolicyContent.length,
            SPAN_EXCLUSIVE_INCLUSIVE
        )
        return spannableString
    }

    private fun requestPermissions() {
        // All seven permissions are requested in one batch, and RxPermissions emits a single
        // Boolean that is true only if every one was granted. A denial only shows a toast; the
        // flow goes on to nextTodo either way.
        mPermissionsDisposable = RxPermissions(this).request(
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.CHANGE_WIFI_STATE
        ).subscribe {
            if (!it) {
                toast("系统部分功能可能会受到影响")
            }
            nextTodo()
        }
    }

    /***********************以下为权限获取后的处理*****************************/
    private fun nextTodo() {
        // 请求定位
        LocationService.requestLocation()
        // 1秒后统计启动页打开次数(埋点)并加载品牌广告
        Observable.timer(1000, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { mTimerDisposables.add(it) }
            .subscribe(object : OnNextObserver<Any>() {
                // Runs on the main thread after the one-second timer. It records the launch count
                // with a logged-in or logged-out label, then fetches the ad. Destroying the
                // activity during the wait cancels both steps.
                override fun onNext(t: Any) {
                    UserBehaviorCollector.collectOpenSplashCount(if (SimpleLocalCache.instance().isUserLogin) "已登录" else "未登录")
                    loadBrandAdv()
                }
            })
    }

    /**
     * 加载品牌广告
     */
    private fun loadBrandAdv() {
        // bindToLifecycle ties the request to this activity, so the callbacks below are not meant
        // to fire after it ends.
        NewsApi(null).getAdvertisement(
            LocationService.areaId,
            2,
            this.bindToLifecycle(),
            object : ResponseCallback<AdvertisementResponse>() {
                override fun onSuccess(data: AdvertisementResponse?) {
                    // status.status == 1 with a first entry that has image URLs shows that image.
                    // union_status == 1 hands off to the SplashAD SDK. Everything else falls
                    // through to onFailed. Because of the else-if, a reply with status 1 but an
                    // empty list goes to MainActivity even if union_status is 1.
                    if (data != null && data.status != null) {
                        // 如果广告能正常正确的返回，则显示广告
                        if (data.status?.status == 1) {
                            if (data.data != null && data.data!!.isNotEmpty() && data.data!![0].imageurl.isNotEmpty()) {
                                showAdvertisement(data.data!![0])
                                return
                            }
                        } else if (data.status?.union_status == 1) {
                            // 服务器广告接口返回的union_status为1时，则请求腾讯联盟广告
                            loadGDTSplash()
                            return
                        }
                    }
                    // Sends every unusable reply through the failure path; onFailed ignores the
                    // exception message.
                    onFailed(RequestException(""))
                }

                override fun onFailed(ex: RequestException) {
                    // 如果拉取广告有异常，则直接加载主页
                    startMainActivity()
                }
            }
        )
    }

    /**
     * 显示广告
     */
    private fun showAdvertisement(adv: AdvertisementResponse.Advertisement) {
        // Adds a full-screen ImageView to ll_adv and loads only the first URL of the ad's imageurl
        // list. Tapping the image only records an analytics event.
        val ivAdv = ImageView(this)
        val layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        ivAdv.layoutParams = layoutParams
        ImageLoader.loadImgToView(adv.imageurl[0], ivAdv)
        ivAdv.setOnClickListener {
            MobclickAgent.onEvent(this, "Advertisement_1_AppOpen", "品牌广告")
        }
        findViewById<LinearLayout>(R.id.ll_adv).addView(ivAdv)
        // The image stays up for a fixed three seconds whether or not it has finished loading.
        Observable.timer(3000, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { mTimerDisposables.add(it) }
            .subscribe(object : OnNextObserver<Any>() {
                override fun onNext(t: Any) {
                    startMainActivity()
                }
            })
    }

    private fun startMainActivity() {
        startActivity(Intent(this@SplashActivity, MainActivity::class.java))
        // finish() takes the splash screen off the back stack, so pressing back in MainActivity
        // does not return here.
        finish()
    }

    /**
     * 加载开屏广告
     */
    private fun loadGDTSplash() {
        // 记录拉取广告的起始时间
        mFetchSplashADTime
        // The SDK renders into ll_adv and reports through the listener methods; onADDismissed and
        // onNoAD both lead to MainActivity.
        mSplashAD.fetchAndShowIn(findViewById<LinearLayout>(R.id.ll_adv))
    }

    override fun onADDismissed() {
        startMainActivity()
    }

    override fun onADPresent() {
        // The g_adv group becomes visible only once the SDK reports that the ad is on screen.
        findViewById<Group>(R.id.g_adv).visibility = View.VISIBLE
    }

    override fun onADExposure() {

    }

    /**
     * 没有广告或显示过程出错时，最少等待2000毫秒再跳转主页面
     */
    private val mMinSplashTimeWhenNoAD: Int = 2000

    override fun onNoAD(adError: AdError?) {
        NNLogger.e(
            mTag, "SplashADListener.onNoAD", "load gdt ad error, errorCode:${adError?.errorCode}" +
                    ", errorMessage:" + adError?.errorMsg
        );
        // Keeps the splash screen up for at least 2000 ms counted from the start of the fetch. A
        // failure after 600 ms waits another 1400 ms; a failure after 2500 ms leaves at once.
        val remainTime = System.currentTimeMillis() - mFetchSplashADTime //fetchSplashAD到onNoAD的时间间隔
        // 跳转主页面前还需等待的时间
        val splashHoldTime = if (remainTime > mMinSplashTimeWhenNoAD) 0L else {
            mMinSplashTimeWhenNoAD - remainTime
        }
        Observable.timer(splashHoldTime, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { mTimerDisposables.add(it) }
            .subscribe(object : OnNextObserver<Any>() {
                override fun onNext(t: Any) {
                    startMainActivity()
                }
            })
    }

    override fun onADClicked() {
        // This records the same event as a tap on the server image, but with a different label, so
        // analytics can tell the two ad sources apart.
        MobclickAgent.onEvent(this, "Advertisement_1_AppOpen", "联盟广告")
    }

    override fun onADTick(millisUntilFinished: Long) {
        // Rounds the remaining milliseconds to whole seconds: 2600 ms shows 3 and 2400 ms shows 2.
        findViewById<TextView>(R.id.tv_skip).text = getString(
            R.string.skip_seconds,
            (millisUntilFinished / 1000f).roundToInt().toString()
        )
    }

    private fun disposeDisposable() {
        // The subscription is disposed only if it still exists and is live, and the reference is
        // set to null either way. clear() disposes the pending timers but keeps the container
        // usable.
        if (mPermissionsDisposable != null && !mPermissionsDisposable!!.isDisposed) {
            mPermissionsDisposable!!.dispose()
        }
        mPermissionsDisposable = null
        mTimerDisposables.clear()
    }

    override fun onDestroy() {
        // Disposing before super.onDestroy stops a pending timer or permission result from calling
        // startMainActivity or nextTodo on a destroyed activity.
        disposeDisposable()
        super.onDestroy()
    }
}
