/*
 * Hosts login: onContentReady creates a MineApi for this activity and puts a verification-code
 * login fragment into fl_container, and installPasswordLoginFragment swaps in the password login
 * fragment built with the same MineApi. The status bar is tinted from the title bar's colour.
 * Activity results are forwarded to UMShareAPI, and its instance is released in onDestroy.
 */
package com.oblefen.nightnews.mine.activity.account

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.view.View
import android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
import com.umeng.socialize.UMShareAPI
import com.oblefen.nightnews.R
import com.oblefen.nightnews.basic.activity.TitleBarActivity
import com.oblefen.nightnews.mine.fragment.PasswordLoginFragment
import com.oblefen.nightnews.mine.fragment.VerifyCodeLoginFragment
import com.oblefen.nightnews.mine.model.MineApi

/**
 * A activity with a single [VerifyCodeLoginFragment], use
 *  [installPasswordLoginFragment] to change it to [PasswordLoginFragment]
 *
 */
class LoginActivity : TitleBarActivity() {

    override val mLayoutRes: Int = R.layout.activity_login

    /**
     * Set in onContentReady, so both install functions only work after that call; any earlier use
     * throws because the property is lateinit.
     */
    private lateinit var mMineApi: MineApi

    override fun onContentReady(savedInstanceState: Bundle?) {
        super.onContentReady(savedInstanceState)

        mMineApi = MineApi(this)

        installVerifyCodeLoginFragment()
    }

    override fun configStatusBar() {
        // statusBarColor only takes effect while the window draws the system bar backgrounds, so
        // the flag is added first.
        window.addFlags(FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        //状态栏颜色与 ll_title_bar 保持一致
        window.statusBarColor = findViewById<ConstraintLayout>(R.id.ll_title_bar).solidColor
        // The light status bar flag exists from API 23 on; assigning systemUiVisibility replaces
        // any flags set earlier instead of adding to them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    private fun installVerifyCodeLoginFragment() {
        // Both install functions use replace, so fl_container holds one login fragment at a
        // time, including any fragment restored with the activity.
        supportFragmentManager.beginTransaction()
                .replace(R.id.fl_container, VerifyCodeLoginFragment(mMineApi))
                .commitAllowingStateLoss()
    }

    fun installPasswordLoginFragment() {
        supportFragmentManager.beginTransaction()
                .replace(R.id.fl_container, PasswordLoginFragment(mMineApi))
                .commitAllowingStateLoss()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The result is passed on after super, so UMShareAPI still receives it for any request
        // code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        // Released before super.onDestroy so the share API lets go of this activity while it still
        // exists.
        UMShareAPI.get(this).release()

        super.onDestroy()
    }

    companion object {

        const val ACTIVITY_AFTER_LOGIN_TO = "afterLoginTo"
    }
}
