/*
 * Runs a settings screen whose entries depend on the login state read from SimpleLocalCache.
 * onContentReady attaches the click listeners once, while onResume re-reads the login flag and the
 * logout visibility each time the screen is shown again, so returning from LoginActivity updates
 * both. The listeners check mIsLogin when they are clicked. Cache clearing runs off the main
 * thread behind a progress dialog, and logout goes through MineApi.
 */
package com.oblefen.nightnews.mine.activity

import android.app.ProgressDialog
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.oblefen.nightnews.R
import com.oblefen.nightnews.basic.activity.HasBackActivity
import com.oblefen.nightnews.core.cache.CacheClear
import com.oblefen.nightnews.core.cache.sp.SimpleLocalCache
import com.oblefen.nightnews.core.network.observer.DefaultCallback
import com.oblefen.nightnews.mine.account.activity.LoginActivity
import com.oblefen.nightnews.mine.account.model.MineApi

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class SettingActivity : HasBackActivity() {
    /**
     * Set in initViewData on every resume, and false until the first onResume.
     */
    private var mIsLogin: Boolean = false
    override val mLayoutRes: Int = R.layout.activity_setting

    /**
     * One CacheClear is created on the first clear-cache click and reused for later clears.
     */
    internal val mCacheClear by lazy { CacheClear() }

    override fun onContentReady(savedInstanceState: Bundle?) {
        super.onContentReady(savedInstanceState)
        observeUpdateUserInfo()
        observeAccountSafely()
        observeClearCache()
        observeLogout()
    }

    override fun onResume() {
        super.onResume()
        initViewData()
    }

    private fun initViewData() {
        setTitleBarTitle(R.string.system_setting)
        mIsLogin = SimpleLocalCache.instance().isUserLogin
        val tvLogout = findViewById<TextView>(R.id.tv_logout)
        // INVISIBLE keeps the space of the logout row in the layout, unlike GONE.
        tvLogout.visibility = if (mIsLogin) View.VISIBLE else View.INVISIBLE
    }

    private fun observeUpdateUserInfo() {
        // Logged-in users only get a not-yet-open toast, while everyone else is sent to the login
        // screen.
        findViewById<LinearLayout>(R.id.ll_update_user_info)
                .setOnClickListener { if (mIsLogin) toast(R.string.not_now_open) else toLogin() }
    }

    private fun toLogin() {
        startActivity(LoginActivity::class.java)
    }

    private fun observeAccountSafely() {
        findViewById<LinearLayout>(R.id.ll_account_and_safely)
                .setOnClickListener { if (mIsLogin) toast(R.string.not_now_open) else toLogin() }
    }

    private fun observeClearCache() {
        findViewById<LinearLayout>(R.id.ll_clear_cache).setOnClickListener {
            val dialog = ProgressDialog.show(
                    this@SettingActivity,
                    "",
                    getString(R.string.tips_cache_clearing))
            // The work runs on the single-thread scheduler, and the result is held for 500 ms
            // before it is delivered on the main thread. doFinally dismisses the dialog even when
            // the stream ends by error or disposal.
            Flowable.just(mCacheClear)
                    .subscribeOn(Schedulers.single())
                    .map { cacheClear ->
                        val cacheSize = cacheClear.totalCacheSize(this@SettingActivity)
                        cacheClear.clearAllCache(this@SettingActivity)
                        // A size of 0 or less reports the already-clean message instead of a
                        // formatted size.
                        if (cacheSize > 0) {
                            getString(R.string.tips_clear_cache_size, cacheClear.getFormatSize(cacheSize.toDouble()))
                        } else {
                            getString(R.string.tips_cache_is_clean)
                        }
                    }
                    .delay(500, TimeUnit.MILLISECONDS)
                    .compose(bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally { dialog.dismiss() }
                    .subscribe { result ->
                        dialog.dismiss()
                        toast(result)
                    }
        }
    }

    private fun observeLogout() {
        findViewById<View>(R.id.tv_logout).setOnClickListener {
            val api = MineApi()
            // Only on success is the cached user cleared and the screen closed.
            api.logout(bindToLifecycle(), object : DefaultCallback<String>(this) {
                override fun onSuccess(response: String?) {
                    SimpleLocalCache.instance().clearCacheUser()
                    finish()
                }
            })
        }
    }
}
