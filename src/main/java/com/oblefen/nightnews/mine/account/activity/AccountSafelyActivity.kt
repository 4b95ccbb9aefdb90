/*
 * Runs the account-and-security screen. Rows open the phone, password and account-destruction
 * screens and finish this one, and the logout button asks the server to log out before clearing
 * local user state. Two switches bind or unbind WeChat and QQ; their state mirrors the cached
 * user's otherBind list, where 1 means WeChat and 2 means QQ, and is re-read on every resume.
 * Confirming an unbind calls MineApi directly, while confirming a bind starts a UMShareAPI
 * authorization whose result reaches mAuthLoginListener through onActivityResult and then
 * bindOtherAccount. The mResponseWechatSwitch and mResponseQQSwitch flags let code set a switch
 * without its listener opening another dialog.
 */
package com.oblefen.nightnews.mine.account.activity

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.SwitchCompat
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView

import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareConfig
import com.umeng.socialize.bean.SHARE_MEDIA
import com.draralio.sdk.user.YLUser
import com.oblefen.nightnews.R
import com.oblefen.nightnews.basic.activity.TitleBarActivity
import com.oblefen.nightnews.basic.widget.dialog.DefaultOperationDialog
import com.oblefen.nightnews.core.cache.sp.SimpleLocalCache
import com.oblefen.nightnews.core.network.exception.RequestException
import com.oblefen.nightnews.core.network.observer.DefaultCallback
import com.oblefen.nightnews.core.record.NNLogger
import com.oblefen.nightnews.core.record.collector.UserBehaviorCollector
import com.oblefen.nightnews.mine.account.model.MineApi
import com.oblefen.nightnews.nightmode.live.SixRoomTracker

/**
 * 账号和安全
 * 1.绑定手机号-seePage
 * 2.修改登录密码-seePage
 * 3.绑定其他账号:wechat/qq
 * 4.注销账号-seePage
 * 5.退出登录
 */
class AccountSafelyActivity : TitleBarActivity() {

    override val mLayoutRes: Int = R.layout.activity_account_safely
    private val mTag = "AccountSafelyActivity"
    private val mMineApi by lazy { MineApi(this) }
    /**
     * Gate for the WeChat switch listener: while false, checked changes are ignored. This covers
     * both an open confirm dialog and switch updates made by code. Both flags start true.
     */
    private var mResponseWechatSwitch = true
    private var mResponseQQSwitch = true

    /**
     * Listeners are attached once here, and switch values are filled later in onResume. So the
     * switch listeners already exist when initViewData sets isChecked, which is why it mutes them.
     */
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
        initViewData()
    }

    /**
     * Muting both switches first is required, because setting isChecked below fires the checked
     * listeners; without it, opening the screen with a bound account would pop a bind
     * confirmation. Example: otherBind [2] leaves WeChat unchecked and checks QQ. When otherBind
     * is null, the switches keep their current state.
     */
    private fun initViewData() {
        enableSwitch(false)
        setTitleBarTitle(R.string.account_and_safely)
        findViewById<TextView>(R.id.tv_phone_number).text =
                SimpleLocalCache.instance().getCachedUser().secretPhoneNo
        val otherBind = SimpleLocalCache.instance().getCachedUser().otherBind
        if (otherBind != null) {
            findViewById<SwitchCompat>(R.id.sc_bind_wechat).isChecked =
                    otherBind.contains(1)
            findViewById<SwitchCompat>(R.id.sc_bind_qq).isChecked =
                    otherBind.contains(2)
        }
        enableSwitch(true)
    }

    private fun observeBindPhone() {
        findViewById<LinearLayout>(R.id.ll_bind_phone_no)
                .setOnClickListener {
                    // The screen is finished rather than kept underneath the phone screen; the
                    // other row listeners do the same.
                    startActivity(ChangePhoneNoActivity::class.java)
                    finish()
                }
    }

    private fun observeUpdateLoginPwd() {
        findViewById<LinearLayout>(R.id.ll_update_password)
                .setOnClickListener {
                    startActivity(ModifyLoginPwdActivity::class.java)
                    finish()
                }
    }

    /**
     * One lazily created listener serves both platforms, and the platform argument of each
     * callback tells WeChat from QQ.
     */
    private val mAuthLoginListener by lazy {
        object : UMAuthListener {
            override fun onStart(p0: SHARE_MEDIA?) {
                NNLogger.d(mTag, "start auth login")
            }

            override fun onComplete(platform: SHARE_MEDIA?, pos: Int, data: MutableMap<String, String>?) {
                NNLogger.d(mTag, "platformData: $data")
                if (data == null) {
                    toastBindFailed()
                } else {
                    // The uid entry is sent to the server as the account identifier. A missing or
                    // empty uid, or a null platform, ends the bind with a failure toast and no
                    // request.
                    val uid = data["uid"]
                    if (uid.isNullOrEmpty() || platform == null) {
                        toastBindFailed()
                    } else {
                        bindOtherAccount(uid!!, platform)
                    }
                }
            }

            /**
             * Cancel and error only log; the switch and the cached user are left as they are.
             */
            override fun onCancel(p0: SHARE_MEDIA?, p1: Int) {
                NNLogger.d(mTag, "platformData: auth login canceled")
            }

            override fun onError(p0: SHARE_MEDIA?, p1: Int, t: Throwable?) {
                NNLogger.d(mTag, "auth login error:${t?.message}")
            }
        }
    }

    /**
     * Sends the uid and the platform's server code (1 for WeChat, 2 for QQ), with the request tied
     * to this activity's lifecycle. Success and failure both go through setSwitcherStates, so the
     * switch and the cache agree.
     */
    private fun bindOtherAccount(unionId: String, bindType: SHARE_MEDIA) {
        mMineApi.bindOtherAccount(bindToLifecycle(),
                object : DefaultCallback<String>(this) {
                    override fun onSuccess(entity: String?) {
                        setSwitcherStates(true)
                    }

                    override fun onFailed(ex: RequestException) {
                        // Unchecks the switch before DefaultCallback's own failure handling runs.
                        setSwitcherStates(false)
                        super.onFailed(ex)
                    }

                    // Mutes both listeners while setting isChecked, so this change does not reopen
                    // a confirm dialog. On success the platform code is appended to the cached
                    // otherBind list, which is created if absent, and the user is written back. On
                    // failure only the switch is reset, and the behavior event is recorded only on
                    // success.
                    private fun setSwitcherStates(setChecked: Boolean) {
                        enableSwitch(false)
                        when (bindType) {
                            SHARE_MEDIA.WEIXIN -> {
                                findViewById<SwitchCompat>(R.id.sc_bind_wechat).isChecked = setChecked
                                val cachedUser = SimpleLocalCache.instance().getCachedUser()
                                if (cachedUser.otherBind == null) {
                                    cachedUser.otherBind = ArrayList()
                                }
                                if (setChecked) {
                                    cachedUser.otherBind!!.add(1)
                                }
                                SimpleLocalCache.instance().cacheUserEntity(cachedUser)
                            }
                            SHARE_MEDIA.QQ -> {
                                findViewById<SwitchCompat>(R.id.sc_bind_qq).isChecked = setChecked
                                val cachedUser = SimpleLocalCache.instance().getCachedUser()
                                if (cachedUser.otherBind == null) {
                                    cachedUser.otherBind = ArrayList()
                                }
                                if (setChecked) {
                                    cachedUser.otherBind!!.add(2)
                                }
                                SimpleLocalCache.instance().cacheUserEntity(cachedUser)
                            }
                            else -> {}
                        }
                        enableSwitch(true)
                        if (setChecked) {
                            collectUserBehavior(bindType)
                        }
                    }

                    // Records a bind event only for WeChat and QQ; other platforms record nothing.
                    private fun collectUserBehavior(loginType: SHARE_MEDIA) {
                        when (loginType) {
                            SHARE_MEDIA.WEIXIN -> {
                                UserBehaviorCollector.collectMineBindWeChat()
                            }
                            SHARE_MEDIA.QQ -> {
                                UserBehaviorCollector.collectMineBindQQ()
                            }
                            else -> {}
                        }
                    }
                }, unionId, getServerOtherLoginType(bindType))
    }

    private fun toastBindFailed() {
        toast(R.string.tips_bind_other_account_failed)
    }

    private fun authOtherAccount(platform: SHARE_MEDIA) {
        // isNeedAuthOnGetUserInfo(true) makes getPlatformInfo go through authorization. Together
        // with deleting the old authorization first, each bind asks the user to authorize again
        // before mAuthLoginListener gets a uid.
        val config = UMShareConfig()
        config.isNeedAuthOnGetUserInfo(true)
        //清除现有的授权
        UMShareAPI.get(this).deleteOauth(this, platform, null)
        UMShareAPI.get(this).setShareConfig(config)
        UMShareAPI.get(this).getPlatformInfo(this, platform, mAuthLoginListener)
    }

    private fun observeWeChatSwitcher() {
        findViewById<SwitchCompat>(R.id.sc_bind_wechat)
                .setOnCheckedChangeListener { button, isChecked ->
                    if (mResponseWechatSwitch) {
                        // The flag is cleared before the dialog shows, so further toggles of this
                        // switch, including the revert in onCancel, are ignored until the dialog
                        // ends. isChecked is the new state: true asks to bind, false to unbind.
                        mResponseWechatSwitch = false
                        val message = if (isChecked) {
                            R.string.tips_confirm_bind_other_account
                        } else {
                            R.string.tips_confirm_unbind_other_account
                        }
                        val dialog = DefaultOperationDialog(this).create(message)
                        dialog.listener(object : DefaultOperationDialog.DefaultOperationListener(dialog) {
                            override fun onConfirm() {
                                toggleBindOtherLogin(SHARE_MEDIA.WEIXIN, isChecked, button)
                                // The flag is restored as soon as the unbind request or the
                                // authorization starts, not when it finishes.
                                mResponseWechatSwitch = true
                                dialog.dismiss()
                            }

                            override fun onCancel() {
                                // Puts the switch back to its previous state while the flag is
                                // still false, so this change does not open another dialog; the
                                // flag is restored only afterwards.
                                button.isChecked = !isChecked
                                super.onCancel()
                                mResponseWechatSwitch = true
                            }

                        }).show()
                    }
                }

    }

    /**
     * Sets both gates together. Callers wrap isChecked changes made by code in enableSwitch(false)
     * and enableSwitch(true).
     */
    private fun enableSwitch(enable: Boolean) {
        mResponseWechatSwitch = enable
        mResponseQQSwitch = enable
    }

    /**
     * Same flow as the WeChat switch, using mResponseQQSwitch and SHARE_MEDIA.QQ.
     */
    private fun observeQQSwitcher() {
        findViewById<SwitchCompat>(R.id.sc_bind_qq)
                .setOnCheckedChangeListener { button, isChecked ->
                    if (mResponseQQSwitch) {
                        mResponseQQSwitch = false
                        val message = if (isChecked) {
                            R.string.tips_confirm_bind_other_account
                        } else {
                            R.string.tips_confirm_unbind_other_account
                        }
                        val dialog = DefaultOperationDialog(this).create(message)
                        dialog.listener(object : DefaultOperationDialog.DefaultOperationListener(dialog) {
                            override fun onConfirm() {
                                toggleBindOtherLogin(SHARE_MEDIA.QQ, isChecked, button)
                                mResponseQQSwitch = true
                                dialog.dismiss()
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
     * Binding only starts authorization here; the server call comes later in bindOtherAccount,
     * once mAuthLoginListener has a uid. Unbinding calls the server right away with the platform
     * code.
     */
    private fun toggleBindOtherLogin(bindType: SHARE_MEDIA, isNeedBind: Boolean, switcher: CompoundButton) {
        if (isNeedBind) {
            authOtherAccount(bindType)
        } else {
            mMineApi.unbindOtherAccount(bindToLifecycle(),
                    object : DefaultCallback<String>(this) {
                        override fun onSuccess(entity: String?) {
                            // The user already unchecked this switch, so this assignment does not
                            // fire the listener. The cached otherBind list loses the platform code
                            // (2 for QQ), so the next initViewData shows the platform unbound.
                            switcher.isChecked = false
                            val cachedUser = SimpleLocalCache.instance().getCachedUser()
                            cachedUser.otherBind?.remove(getServerOtherLoginType(bindType))
                            SimpleLocalCache.instance().cacheUserEntity(cachedUser)
                        }

                        override fun onFailed(ex: RequestException) {
                            super.onFailed(ex)
                            // The unbind did not happen, so the switch is shown as bound again
                            // (muted, so no bind dialog opens).
                            enableSwitch(false)
                            switcher.isChecked = true
                            enableSwitch(true)
                        }
                    }, getServerOtherLoginType(bindType))
        }
    }

    /**
     * Maps a platform to the code used both in server requests and in the cached otherBind list:
     * WEIXIN is 1, QQ is 2 and anything else is -1.
     */
    private fun getServerOtherLoginType(otherLoginType: SHARE_MEDIA): Int = when (otherLoginType) {
        SHARE_MEDIA.WEIXIN -> {
            1
        }
        SHARE_MEDIA.QQ -> {
            2
        }
        else -> -1
    }

    private fun observeLogoutAccount() {
        findViewById<TextView>(R.id.tv_account_destruct).setOnClickListener {
            startActivity(AccountDestructActivity::class.java)
            finish()
        }
    }

    private fun observeLogout() {
        findViewById<TextView>(R.id.tv_logout).setOnClickListener {
            // Local state is cleared only after the server confirms the logout. This builds a
            // fresh MineApi rather than reusing mMineApi.
            MineApi(this).logout(bindToLifecycle(),
                    object : DefaultCallback<String>(this) {
                        override fun onSuccess(entity: String?) {
                            localLogout()
                            toast(R.string.logout_success)
                            finish()
                        }
                    })
        }
    }

    /**
     * Called only from the successful server logout; the cached user and token are cleared before
     * the YLUser and SixRoomTracker logouts.
     */
    private fun localLogout() {
        SimpleLocalCache.instance().clearCacheUser()
        SimpleLocalCache.instance().clearCachedUserToken()
        YLUser.getInstance().logout()
        SixRoomTracker.logoutSixRoom()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // UMShareAPI needs the activity result forwarded to finish the authorization started by
        // getPlatformInfo and to call mAuthLoginListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

}
