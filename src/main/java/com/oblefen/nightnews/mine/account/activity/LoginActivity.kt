/*
 * Hosts the login screens. It creates one MineApi and shares it with whichever login fragment sits
 * in the container, starting with verification-code login and switching to password login through
 * installPasswordLoginFragment. Activity results are forwarded to UMShareAPI so third-party
 * authorization can finish, and the UMShareAPI instance is released when the activity is
 * destroyed.
 */
package com.oblefen.nightnews.mine.account.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.view.View
import android.view.WindowManager
import com.umeng.socialize.UMShareAPI
import com.oblefen.nightnews.R
import com.oblefen.nightnews.basic.activity.TitleBarActivity
import com.oblefen.nightnews.mine.account.fragment.PasswordLoginFragment
import com.oblefen.nightnews.mine.account.fragment.VerifyCodeLoginFragment
import com.oblefen.nightnews.mine.account.model.MineApi

class LoginActivity : TitleBarActivity() {

  private lateinit var mMineApi: MineApi

  override val mLayoutRes = R.layout.activity_login

  override fun onContentReady(savedInstanceState: Bundle?) {
    super.onContentReady(savedInstanceState)
    // Must run before the fragment is installed, because the fragment takes mMineApi in its
    // constructor and the lateinit property would throw if it were still unset.
    mMineApi = MineApi(this)
    installVerifyCodeLoginFragment()
  }

  override fun configStatusBar() {
    window.apply {
      addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
      // The status bar takes the title bar's solid color. On M and later, the light flag switches
      // the status-bar icons to dark for contrast.
      statusBarColor = (findViewById<ConstraintLayout>(R.id.ll_title_bar)).solidColor
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
      }
    }
  }

  /***
   * 安装 短信登录 Fragment
   */
  private fun installVerifyCodeLoginFragment() {
    // Both login fragments use replace, so the container holds one fragment, also after the
    // activity is restored.
    supportFragmentManager.beginTransaction()
        .replace(R.id.fl_container, VerifyCodeLoginFragment(mMineApi)).commitAllowingStateLoss()
  }

  /**
   * 安装 密码登录 Fragment
   */
  fun installPasswordLoginFragment() {
    // commitAllowingStateLoss lets the swap happen even after state is saved, at the cost that
    // such a change can be lost on restore.
    supportFragmentManager.beginTransaction()
        .replace(R.id.fl_container, PasswordLoginFragment(mMineApi)).commitAllowingStateLoss()
  }

  /***
   * 授权登录
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Hands every result to UMShareAPI so it can complete any pending authorization.
    UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
  }

  override fun onDestroy() {
    // Releases the UMShareAPI instance bound to this activity.
    UMShareAPI.get(this).release()
    super.onDestroy()
  }



  companion object {
    const val ACTIVITY_AFTER_LOGIN_TO = "afterLoginTo"
  }
}
