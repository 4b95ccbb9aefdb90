/*
 * Account and security screen: it shows the cached masked phone number and the WeChat/QQ binding
 * state, opens the phone, password and account-deletion screens, logs out, and binds or unbinds
 * the two third-party accounts. A switch change opens a confirmation dialog, and confirming calls
 * toggleBindOtherLogin. Binding first runs Umeng authorization through mAuthLoginListener, then
 * bindOtherAccount sends the returned uid to the server. Unbinding calls the server directly. The
 * cached user's otherBind list holds server codes 1 (WeChat) and 2 (QQ), and onResume reads it
 * back into the switches. The two mResponse flags stop the switch listeners from reacting when the
 * code itself changes a switch.
 */
package com.oblefen.nightnews.mine.activity.account

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.SwitchCompat
import android.text.TextUtils
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.draralio.sdk.user.YLUser
import com.oblefen.nightnews.R
import com.oblefen.nightnews.basic.activity.TitleBarActivity
import com.oblefen.nightnews.basic.widget.dialog.DefaultHttpProgress
import com.oblefen.nightnews.basic.widget.dialog.DefaultOperationDialog
import com.oblefen.nightnews.core.cache.sp.SimpleLocalCache
import com.oblefen.nightnews.core.network.exception.RequestException
import com.oblefen.nightnews.core.network.observer.DefaultCallback
import com.oblefen.nightnews.core.record.NNLogger
import com.oblefen.nightnews.core.record.collector.UserBehaviorCollector
import com.oblefen.nightnews.mine.model.MineApi
import com.oblefen.nightnews.nightmode.live.SixRoomTracker

/**
 * 账号与安全
 */
class AccountSafelyActivity : TitleBarActivity() {

    override val mLayoutRes: Int = R.layout.activity_account_safely

    private val mTag = "AccountSafelyActivity"

    private val mMineApi by lazy { MineApi(this) }

    /**
     * 第三方登录
     */
    private val mAuthLoginListener by lazy {
        // The progress dialog is shown when authorization starts and dismissed on every outcome.
        // Only onComplete goes on to the server; cancel and error just close the progress dialog.
        object : UMAuthListener {

            override fun onStart(platform: SHARE_MEDIA?) {
                NNLogger.d(mTag, "start auth login")
                showProgress()
            }

            override fun onComplete(platform: SHARE_MEDIA?, code: Int, data: MutableMap<String, String>?) {
                NNLogger.d(mTag, "platformData: ${data?.keys}")
                dismissProgress()
                if (data == null) toastBindFailed()
                else {
                    // The platform's "uid" entry is sent as the union id. A missing or empty uid,
                    // or a null platform, shows the failure toast, and no bind request is made.
                    val unionId = data["uid"]
                    if (TextUtils.isEmpty(unionId) || platform == null) toastBindFailed()
                    else bindOtherAccount(unionId!!, platform)
                }
            }

            override fun onCancel(platform: SHARE_MEDIA?, code: Int) {
                NNLogger.d(mTag, "platformData: auth login canceled")
                dismissProgress()
            }

            override fun onError(platform: SHARE_MEDIA?, code: Int, throwable: Throwable?) {
                NNLogger.d(mTag, "auth login error:${throwable?.message}")
                dismissProgress()
            }

        }
    }

    /**
     * 三方登录操作 loading
     */
    private val mOtherLoginProgress by lazy { DefaultHttpProgress(this) }

    override fun onContentReady(savedInstanceState: Bundle?) {
        super.onContentReady(savedInstanceState)
        observeBindPhone()
        observeUpdateLoginPwd()
        observeWeChatSwitcher()
        observeQQSwitcher()
        observeLogoutAccount()
        observeLogout()
        UserBehaviorCollector.collectMineAccountSafe()
    }

    override fun onResume() {
        super.onResume()
        // The switches are re-read from the cache on each resume, so they reflect binding changes
        // cached while this screen was not in front.
        initViewData()
    }

    private fun initViewData() {
        // The listener flags are off while isChecked is set here, so these programmatic changes do
        // not open a confirmation dialog; enableSwitch(true) turns them back on.
        enableSwitch(false)
        setTitleBarTitle(R.string.account_and_safely)
        // 手机号码
        findViewById<TextView>(R.id.tv_phone_number).text = SimpleLocalCache.instance().cachedUser.secretPhoneNo
        // 第三方登录绑定
        val otherBind = SimpleLocalCache.instance().cachedUser.otherBind
        // When otherBind is null, both switches keep whatever state they already had. Codes 1 and
        // 2 match getServerOtherLoginType.
        otherBind?.let {
            findViewById<SwitchCompat>(R.id.sc_bind_wechat).isChecked = otherBind.contains(1)
            findViewById<SwitchCompat>(R.id.sc_bind_qq).isChecked = otherBind.contains(2)
        }
        enableSwitch(true)
    }

    /**
     * 绑定手机
     */
    private fun observeBindPhone() {
        findViewById<LinearLayout>(R.id.ll_bind_phone_no).setOnClickListener {
            // This screen finishes itself after opening the next one. The same pattern is used for
            // the password and account-deletion entries.
            startActivity(ChangePhoneNoActivity::class.java)
            finish()
        }
    }

    /**
     * 修改登录密码
     */
    private fun observeUpdateLoginPwd() {
        findViewById<LinearLayout>(R.id.ll_update_password).setOnClickListener {
            startActivity(ModifyLoginPwdActivity::class.java)
            finish()
        }
    }

    /**
     * 绑定第三方登录
     */
    private fun bindOtherAccount(unionId: String, bindType: SHARE_MEDIA) {
        // On success the platform's switch is set checked and its code is added to the cached
        // list. On failure the switch is set unchecked and the base callback's failure handling
        // runs.
        mMineApi.bindOtherAccount(bindToLifecycle(), object : DefaultCallback<String>(this) {
            override fun onSuccess(response: String?) {
                setSwitcherStates(true)
            }

            override fun onFailed(ex: RequestException) {
                setSwitcherStates(false)
                super.onFailed(ex)
            }

            private fun setSwitcherStates(setChecked: Boolean) {
                // Switch updates are wrapped in enableSwitch(false/true) so the listener ignores
                // them. The cache is only written when setChecked is true.
                enableSwitch(false)
                when (bindType) {
                    SHARE_MEDIA.WEIXIN -> {
                        findViewById<SwitchCompat>(R.id.sc_bind_wechat).isChecked = setChecked
                        if (setChecked) {
                            val cachedUser = SimpleLocalCache.instance().cachedUser
                            if (cachedUser.otherBind == null) cachedUser.otherBind = mutableListOf()
                            cachedUser.otherBind!!.add(1)
                            SimpleLocalCache.instance().cacheUserEntity(cachedUser)
                        }
                    }
                    SHARE_MEDIA.QQ -> {
                        findViewById<SwitchCompat>(R.id.sc_bind_qq).isChecked = setChecked
                        if (setChecked) {
                            val cachedUser = SimpleLocalCache.instance().cachedUser
                            if (cachedUser.otherBind == null) cachedUser.otherBind = mutableListOf()
                            cachedUser.otherBind!!.add(2)
                            SimpleLocalCache.instance().cacheUserEntity(cachedUser)
                        }
                    }
                }
                enableSwitch(true)
                // Behavior is recorded only for a successful bind, and only for WeChat or QQ.
                if (setChecked) collectUserBehavior(bindType)
            }

            private fun collectUserBehavior(loginType: SHARE_MEDIA) {
                when (loginType) {
                    SHARE_MEDIA.WEIXIN -> UserBehaviorCollector.collectMineBindWeChat()
                    SHARE_MEDIA.QQ -> UserBehaviorCollector.collectMineBindQQ()
                }
            }

        }, unionId, getServerOtherLoginType(bindType))
    }

    private fun toastBindFailed() = toast(R.string.tips_bind_other_account_failed)

    /**
     * 授权登录第三方
     */
    private fun authOtherAccount(platform: SHARE_MEDIA) =
            UMShareAPI.get(this).getPlatformInfo(this, platform, mAuthLoginListener)

    private fun showProgress() = mOtherLoginProgress.show()

    private fun dismissProgress() = mOtherLoginProgress.dismiss()

    /**
     * 微信登录
     */
    private var mResponseWechatSwitch: Boolean = true

    /**
     * The listener only acts while mResponseWechatSwitch is true. isChecked is the state the user
     * moved to: true asks to confirm a bind, false asks to confirm an unbind.
     */
    private fun observeWeChatSwitcher() {
        findViewById<SwitchCompat>(R.id.sc_bind_wechat).setOnCheckedChangeListener { button, isChecked ->
            if (mResponseWechatSwitch) {
                // The flag is cleared before the dialog opens. If the user cancels, onCancel flips
                // the switch back, and that flip is then ignored. For example, turning WeChat on
                // and cancelling sets the switch to false with no second dialog; onCancel then
                // sets the flag back to true.
                mResponseWechatSwitch = false
                val dialog = DefaultOperationDialog(this).create(if (isChecked) R.string.tips_confirm_bind_other_account
                else R.string.tips_confirm_unbind_other_account)
                dialog.listener(object : DefaultOperationDialog.DefaultOperationListener(dialog) {
                    override fun onConfirm() {
                        toggleBindOtherLogin(SHARE_MEDIA.WEIXIN, isChecked, button)
                        // The flag is reset once toggleBindOtherLogin returns. Authorization and
                        // the requests finish later, and their callbacks guard their own switch
                        // updates with enableSwitch.
                        mResponseWechatSwitch = true
                    }

                    override fun onCancel() {
                        button.isChecked = !isChecked
                        super.onCancel()
                        mResponseWechatSwitch = true
                    }
                }).show()
            }
        }
    }

    /**
     * Both flags are set together, so enableSwitch(true) re-enables both listeners whatever state
     * each was in before.
     */
    private fun enableSwitch(enable: Boolean) {
        mResponseWechatSwitch = enable
        mResponseQQSwitch = enable
    }

    /**
     * QQ 登录
     */
    private var mResponseQQSwitch: Boolean = true

    private fun observeQQSwitcher() {
        // Same guard-and-confirm flow as the WeChat switch, using mResponseQQSwitch and
        // SHARE_MEDIA.QQ.
        findViewById<SwitchCompat>(R.id.sc_bind_qq).setOnCheckedChangeListener { button, isChecked ->
            if (mResponseQQSwitch) {
                mResponseQQSwitch = false
                val dialog = DefaultOperationDialog(this).create(if (isChecked) R.string.tips_confirm_bind_other_account
                else R.string.tips_confirm_unbind_other_account)
                dialog.listener(object : DefaultOperationDialog.DefaultOperationListener(dialog) {
                    override fun onConfirm() {
                        toggleBindOtherLogin(SHARE_MEDIA.QQ, isChecked, button)
                        mResponseQQSwitch = true
                    }

                    override fun onCancel() {
                        button.isChecked = !isChecked
                        super.onCancel()
                        mResponseQQSwitch = true
                    }
                }).show()
            }
        }
    }

    /**
     * For a bind, only authorization starts here; the server bind follows in
     * mAuthLoginListener.onComplete. For an unbind, the server request is sent at once with the
     * platform's code.
     */
    private fun toggleBindOtherLogin(bindType: SHARE_MEDIA, isNeedBind: Boolean, switcher: CompoundButton) {
        if (isNeedBind) authOtherAccount(bindType)
        else {
            mMineApi.unbindOtherAccount(bindToLifecycle(), object : DefaultCallback<String>(this) {
                override fun onSuccess(response: String?) {
                    // The user's tap has already left the switch off. CompoundButton only notifies
                    // listeners when the checked state actually changes, so this line does not
                    // fire the listener.
                    switcher.isChecked = false
                    val cachedUser = SimpleLocalCache.instance().cachedUser
                    // The platform's code is removed from the cached list, and the user is cached
                    // again. A null list is left as it is.
                    cachedUser.otherBind?.remove(getServerOtherLoginType(bindType))
                    SimpleLocalCache.instance().cacheUserEntity(cachedUser)
                }

                override fun onFailed(ex: RequestException) {
                    super.onFailed(ex)
                    // The switch is set back to checked with both listeners off, so the restored
                    // state does not open another dialog.
                    enableSwitch(false)
                    switcher.isChecked = true
                    enableSwitch(true)
                }

            }, getServerOtherLoginType(bindType))
        }
    }

    /**
     * Maps a platform to the server's account-type code: WeChat is 1, QQ is 2, and any other
     * platform gives -1.
     */
    private fun getServerOtherLoginType(otherLoginType: SHARE_MEDIA): Int {
        return when (otherLoginType) {
            SHARE_MEDIA.WEIXIN -> 1
            SHARE_MEDIA.QQ -> 2
            else -> -1
        }
    }

    /**
     * 注销账号
     */
    private fun observeLogoutAccount() {
        findViewById<TextView>(R.id.tv_account_destruct).setOnClickListener {
            startActivity(AccountDestructActivity::class.java)
            finish()
        }
    }

    /**
     * 退出账号
     */
    private fun observeLogout() {
        findViewById<TextView>(R.id.tv_logout).setOnClickListener {
            // Local state is cleared and the screen closes only after the server confirms logout.
            // On failure, DefaultCallback's default handling applies.
            MineApi(this).logout(bindToLifecycle(), object : DefaultCallback<String>(this) {
                override fun onSuccess(response: String?) {
                    localLogout()
                    toast(R.string.logout_success)
                    finish()
                }
            })
        }
    }

    /**
     * The cached user and token are cleared first, then YLUser and SixRoomTracker are each told to
     * log out.
     */
    private fun localLogout() {
        SimpleLocalCache.instance().apply {
            clearCacheUser()
            clearCachedUserToken()
        }
        YLUser.getInstance().logout()
        SixRoomTracker.logoutSixRoom()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes the activity result to UMShareAPI. The authorization started by getPlatformInfo
        // depends on this to deliver its callbacks to mAuthLoginListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        // Closes the authorization progress dialog before the activity is destroyed, in case a
        // callback never dismissed it. If the lazy dialog was never used, this call creates it
        // first.
        dismissProgress()
        super.onDestroy()
    }
}
