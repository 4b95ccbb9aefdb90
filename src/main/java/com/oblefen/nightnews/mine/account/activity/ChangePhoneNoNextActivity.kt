/*
 * Lets the user enter a new phone number and a verification code, then submits both through
 * mMineApi.changePhoneNoSecond. The views are handed to VerifyActivity through the overridden
 * properties, and a tap on the complete button runs checkBeforeEnter before any request is sent.
 * On success, the new number is written into the cached user, the bind event is recorded and the
 * screen closes.
 */
package com.oblefen.nightnews.mine.account.activity

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import com.oblefen.nightnews.R
import com.oblefen.nightnews.core.cache.sp.SimpleLocalCache
import com.oblefen.nightnews.core.network.observer.DefaultCallback
import com.oblefen.nightnews.core.record.collector.UserBehaviorCollector
import kotlinx.android.synthetic.main.activity_change_phone_no_next.*

/**

 * 修改手机号码 下一步 相关操作
 */
class ChangePhoneNoNextActivity : VerifyActivity() {

  /***
   * 初始化 输入密码框 为null
   */
  override val mPasswordEdit: EditText? = null


  // Same view as et_new_phone_no, which is used below, so the field that is checked and the text
  // that is submitted come from one EditText.
  override val mPhoneNumberEdit: EditText by lazy {
    findViewById<EditText>(R.id.et_new_phone_no)
  }

  override val mVerifyCodeEdit: EditText by lazy {
    findViewById<EditText>(R.id.et_verify_code)
  }

  override val mContentContainer: ScrollView by lazy {
    findViewById<ScrollView>(R.id.sv_content_container)
  }

  override val mLayoutRes = R.layout.activity_change_phone_no_next
  override val mEnter: TextView by lazy {
    findViewById<TextView>(R.id.tv_complete)
  }

  override val mSendVerifyCode: TextView by lazy {
    findViewById<TextView>(R.id.tv_get_verify_code)
  }

  // Code type 4 for this screen; ModifyLoginPwdActivity uses 2.
  override val verifyCodeType: Int = 4


  override fun onContentReady(savedInstanceState: Bundle?) {
    super.onContentReady(savedInstanceState)
    observeComplete()
  }

  private fun observeComplete() {
    tv_complete.setOnClickListener(object : View.OnClickListener {
      override fun onClick(v: View?) {
        if (checkBeforeEnter()) {
          // The arguments after the callback are the new number and then the code, both read as
          // text at the moment of the click.
          mMineApi.changePhoneNoSecond(bindToLifecycle(),
              object : DefaultCallback<String>(this@ChangePhoneNoNextActivity) {
                override fun onSuccess(result: String?) {
                  // Caches first, so the stored user already holds the new number before the
                  // activity finishes.
                  cacheNewPhoneNo()
                  UserBehaviorCollector.collectMineBindPhoneNo()
                  finish()
                }
              },
              et_new_phone_no.text.toString(), et_verify_code.text.toString())
        }
      }
    })
  }

  /**修改成功后缓存新的手机号*/
  internal fun cacheNewPhoneNo() {
    val localCache = SimpleLocalCache.instance()
    val user = localCache.cachedUser
    // With no cached user, nothing is cached and no error is raised.
    if (user != null) {
      user.mobile = et_new_phone_no.text.toString()
      SimpleLocalCache.instance().cacheUserEntity(user)
    }
  }
}
