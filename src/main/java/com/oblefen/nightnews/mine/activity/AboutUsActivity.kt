/*
 * Shows the about screen with the version label, rows that open the protocol pages or the contact
 * screen, and a hidden logo tap counter. All listeners are attached once in onContentReady, which
 * also records each visit through UserBehaviorCollector.
 */
package com.oblefen.nightnews.mine.activity

import android.os.Bundle

import com.oblefen.nightnews.R
import com.oblefen.nightnews.basic.activity.TitleBarActivity
import com.oblefen.nightnews.core.record.collector.UserBehaviorCollector
import kotlinx.android.synthetic.main.activity_about_us.*

class AboutUsActivity : TitleBarActivity(){

    // Start time of the current burst of logo taps; 0 means no burst is in progress.
    private var mLastClickTime: Long = 0

    // Taps counted inside the current burst; it resets to 0 on a toast or an expired window.
    private var mLogoClickCount = 0

    override val mLayoutRes: Int = R.layout.activity_about_us

    override fun onContentReady(savedInstanceState: Bundle?) {
        super.onContentReady(savedInstanceState)

        initViewData()
        observeLogo()
        observeCompanyIntroduce()
        observeUserProtocol()
        observePrivacyPolicy()
        observeConnectUs()

        // 统计点击关于我们的次数
        UserBehaviorCollector.collectAboutUsClickCount()
    }

    private fun initViewData() {
        //设置当前版本
        tv_current_version.text = resources.getString(R.string.version, "3.0.4")
    }

    // 监听 logo 的点击，若快速点击 4 次，则提示 "WANDOUJIA"
    private fun observeLogo() {
        iv_logo.setOnClickListener {
            val currentTime = System.currentTimeMillis()
            // The first tap of a burst opens the window, so it also counts as tap one.
            if (0L == mLastClickTime) {
                mLastClickTime = currentTime
            }
            // The window is measured from the first tap, not the previous one. Taps at 0, 300, 600
            // and 900 ms reach four and show the toast. A tap at 1000 ms or later resets both
            // fields without being counted, so the next tap starts a new burst.
            if (currentTime - mLastClickTime < 1000) {
                mLogoClickCount++

                if (4 == mLogoClickCount) {
                    toast("WANDOUJIA")

                    mLogoClickCount = 0
                    mLastClickTime = 0L
                }
            } else {
                mLastClickTime = 0L
                mLogoClickCount = 0
            }
        }
    }

    private fun observeCompanyIntroduce() {
        ll_company_introduce.setOnClickListener {
            ProtocolDetailActivity.openCompanyIntroduce(this)
        }
    }

    private fun observeUserProtocol() {
        ll_user_protocol.setOnClickListener {
            ProtocolDetailActivity.openUserProtocol(this)
        }
    }

    private fun observePrivacyPolicy() {
        ll_privacy_policy.setOnClickListener {
            ProtocolDetailActivity.openPrivacyPolicyProtocol(this)
        }
    }

    private fun observeConnectUs() {
        ll_connect_us.setOnClickListener {
            startActivity(ConnectUsActivity::class.java)
        }
    }

}
