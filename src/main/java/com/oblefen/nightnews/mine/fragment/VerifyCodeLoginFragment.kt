/*
 * Runs the verification-code login screen: a phone number plus an SMS code, with WeChat or QQ
 * sign-in as an alternative. onContentReady attaches the click listeners. The get-code button
 * checks the number, calls sendVerifyCode and starts a countdown only when the send succeeds.
 * Third-party sign-in goes from authLogin through mAuthLoginListener, which caches the platform
 * user data, to checkUserIsRegistration. That check either logs the user in or, on error code 2,
 * opens BindPhoneNoActivity with the cached data, so the cache must be filled before
 * startToBindPhoneNo runs.
 */
package com.oblefen.nightnews.mine.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.ScrollView
import android.widget.TextView
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareConfig
import com.umeng.socialize.bean.SHARE_MEDIA
import com.oblefen.nightnews.R
import com.oblefen.nightnews.basic.activity.BasicActivity
import com.oblefen.nightnews.basic.widget.CountDownHelper
import com.oblefen.nightnews.basic.widget.dialog.DefaultHttpProgress
import com.oblefen.nightnews.basic.widget.utils.VerifyUtils
import com.oblefen.nightnews.core.network.exception.RequestException
import com.oblefen.nightnews.core.network.observer.DefaultCallback
import com.oblefen.nightnews.core.network.observer.ResponseCallback
import com.oblefen.nightnews.core.record.NNLogger
import com.oblefen.nightnews.core.record.collector.UserBehaviorCollector
import com.oblefen.nightnews.mine.activity.account.BindPhoneNoActivity
import com.oblefen.nightnews.mine.activity.account.LoginActivity
import com.oblefen.nightnews.mine.activity.account.RegistrationActivity
import com.oblefen.nightnews.mine.model.MineApi
import com.oblefen.nightnews.mine.model.UserInfoEntity
import com.oblefen.nightnews.mine.model.UserLoginEntity

/**
 * <h3>验证码登录</h3>
 */
class VerifyCodeLoginFragment(mineApi: MineApi) : LoginFragment(mineApi) {
    /**
     * Each lookup uses view!! and is cached on first read, so these must not be read before the
     * fragment's view exists.
     */
    override val mContentContainer: ScrollView by lazy { view!!.findViewById<ScrollView>(R.id.sv_container) }
    override val mPhoneNumberEdit: EditText by lazy { view!!.findViewById<EditText>(R.id.et_phone_no) }
    /**
     * The code field fills the inherited password slot, so the base class treats the SMS code as
     * the password.
     */
    override val mPasswordEdit: EditText by lazy { view!!.findViewById<EditText>(R.id.et_verify_code) }
    override val mEnter: TextView by lazy { view!!.findViewById<TextView>(R.id.tv_enter) }
    override val mReadProtocolRadio by lazy { view!!.findViewById<RadioButton>(R.id.rb_read_user_protocol) }
    override val mUserProtocol by lazy { view!!.findViewById<TextView>(R.id.tv_user_protocol) }
    override val mPrivacyPolicy by lazy { view!!.findViewById<TextView>(R.id.tv_privacy_policy) }
    override val mLayoutRes: Int = R.layout.fragment_verify_code_login

    /**
     * Created on the first successful send and reused after that; stopCountDown cancels it and
     * resets it to null.
     */
    private var mCountDown: CountDownHelper? = null
    internal val mTag = "VerifyCodeLoginFragment"
    override fun onContentReady(savedInstanceState: Bundle?) {
        super.onContentReady(savedInstanceState)
        observeGetVerifyCode()
        observeWeChatLogin()
        observeQQLogin()
        observeAccountRegistration()
        observePasswordLogin()
    }

    private fun observeGetVerifyCode() {
        // The lambda's view is the tapped get-code TextView, which is passed on to startCountDown;
        // this.view is the fragment's root view.
        view!!.findViewById<TextView>(R.id.tv_get_verify_code).setOnClickListener { view ->
            val phoneNo = this.view!!.findViewById<EditText>(R.id.et_phone_no).text.toString()
            // If checkPhoneNo fails, it has already shown a toast and no request is sent. The
            // countdown starts only inside onSuccess.
            if (checkPhoneNo(phoneNo)) mMineApi.sendVerifyCode(this.bindToLifecycle(),
                object : DefaultCallback<String>(activity as BasicActivity?) {
                    override fun onSuccess(response: String?) {
                        startCountDown(view)
                        toast(R.string.tips_send_success)
                    }
                }, phoneNo)
        }
    }

    /**
     * The empty check runs first, so "" gets the enter-number prompt rather than the format error.
     * Passing prompt = false validates without any toast.
     */
    private fun checkPhoneNo(phoneNo: String, prompt: Boolean = true): Boolean {
        if (TextUtils.isEmpty(phoneNo)) {
            if (prompt) toast(R.string.tips_enter_phone_number_please)
            return false
        }
        if (!VerifyUtils.isPhoneNo(phoneNo)) {
            if (prompt) toast(R.string.tips_verify_phone_no)
            return false
        }
        return true
    }

    internal fun startCountDown(view: View) {
        if (mCountDown == null) {
            mCountDown = CountDownHelper(activity)
        }
        // The cast needs the get-code TextView; any other view type would throw
        // ClassCastException.
        mCountDown!!.helperTo(view as TextView).start()
    }

    private fun stopCountDown() {
        mCountDown?.let {
            // Resetting to null makes the next startCountDown build a fresh helper.
            it.cancel()
            mCountDown = null
        }
    }

    /**
     * Gives the base class the verify-code prompt instead of a password prompt.
     */
    override val passwordPromptStringRes: Int = R.string.enter_verify_code

    override fun afterCheckedTodo() {
        // Sends the raw phone and code text; the server call decides whether this is a login or a
        // registration.
        mMineApi.phoneNoLoginOrRegistration(this.bindToLifecycle(), mLoginCallback, mPhoneNumberEdit.text.toString(), mPasswordEdit.text.toString())
    }

    private val mAuthLoginListener by lazy {
        object : UMAuthListener {
            /**
             * The dialog is dismissed first. A null map, an empty uid or a null platform shows the
             * failure toast. Otherwise the user data is cached before the server check.
             */
            override fun onComplete(platform: SHARE_MEDIA?, action: Int, platformData: MutableMap<String, String>?) {
                // Only the key names are logged, not the user values.
                NNLogger.d(mTag, "platformData: " + platformData?.keys)
                dismissProgress()
                platformData?.run {
                    val userId = get("uid")
                    if (TextUtils.isEmpty(userId) || platform == null) {
                        toastLoginFailed()
                    } else {
                        cacheOtherLoginUserInfo(this, platform)
                        checkUserIsRegistration(userId!!, platform)
                    }
                } ?: toastLoginFailed()
            }

            /**
             * Cancel and error only log and close the dialog; the user sees no toast.
             */
            override fun onCancel(platform: SHARE_MEDIA?, action: Int) = NNLogger.d(mTag, "platformData: auth login canceled")
                .also { dismissProgress() }

            override fun onError(platform: SHARE_MEDIA?, action: Int, t: Throwable?) = NNLogger.d(mTag, "auth login error:" + t?.message)
                .also { dismissProgress() }


            override fun onStart(platform: SHARE_MEDIA?) = NNLogger.d(mTag, "start auth login")
                .also { showProgress() }
        }
    }

    /**
     * If the fragment is detached on first access, this stays null for good, and showProgress and
     * dismissProgress do nothing.
     */
    private val mOtherLoginProgress: DefaultHttpProgress? by lazy { activity?.run { DefaultHttpProgress(this) } }
    internal fun showProgress() = mOtherLoginProgress?.show()
    internal fun dismissProgress() = mOtherLoginProgress?.dismiss()
    internal fun toastLoginFailed() = toast(R.string.tips_other_login_failed)

    /*********************** 处理第三方登录 ***********************/

    private var mOtherLoginUid: String? = null
    private var mOtherLoginType: SHARE_MEDIA? = null
    private var mOtherUserInfo: UserInfoEntity? = null
    internal fun cacheOtherLoginUserInfo(otherUserInfo: MutableMap<String, String>, otherLoginType: SHARE_MEDIA) {
        // Missing keys become empty strings. For example, {"uid":"u1"} gives nickname "", avatar
        // "" and getGender("").
        mOtherLoginUid = otherUserInfo["uid"]
        mOtherLoginType = otherLoginType
        val name = otherUserInfo["name"]
        val iconUrl = otherUserInfo["iconurl"]
        val gender = otherUserInfo["gender"]
        mOtherUserInfo = UserInfoEntity().apply {
            this.setUser_nickname(name ?: "")
            this.setAvatar(iconUrl ?: "")
            this.setSex(UserInfoEntity.getGender(gender ?: ""))
        }
    }

    /**
     * A server error code meaning the third-party account must be bound to a phone number before
     * it can log in.
     */
    private val mNeedBindPhoneNoErrorCode = 2
    internal fun checkUserIsRegistration(unionId: String, authType: SHARE_MEDIA) = mMineApi.checkOtherLoginIsRegistration(this.bindToLifecycle(),
        object : ResponseCallback<UserLoginEntity>() {
            // A non-null response logs the user in and then records WeChat or QQ usage. A null
            // response shows the failure toast.
            override fun onSuccess(response: UserLoginEntity?) = response?.let {
                onLoginSuccess(it).also {
                    when (authType) {
                        SHARE_MEDIA.WEIXIN -> UserBehaviorCollector.collectMineOtherLogin("微信")
                        SHARE_MEDIA.QQ -> UserBehaviorCollector.collectMineOtherLogin("QQ")
                        else -> {
                        }
                    }
                }
            } ?: toastLoginFailed()

            override fun onFailed(ex: RequestException) {
                // The server message is shown even when the bind-phone redirect follows.
                ex.message?.run { toast(this) }
                if (ex.errorCode == mNeedBindPhoneNoErrorCode) {
                    startToBindPhoneNo()
                }
            }
        }, unionId, getAuthType(authType))

    /**
     * Maps WEIXIN to 1 and QQ to 2; any other platform is sent as 3.
     */
    private fun getAuthType(authType: SHARE_MEDIA): Int {
        val wechatLogin = 1
        val qqLogin = 2
        return when (authType) {
            SHARE_MEDIA.WEIXIN -> wechatLogin
            SHARE_MEDIA.QQ -> qqLogin
            else -> 3
        }
    }

    private fun observeWeChatLogin() = view!!.run {
        findViewById<ImageView>(R.id.iv_wechat_login).setOnClickListener {
            authLogin(SHARE_MEDIA.WEIXIN)
        }
    }

    private fun authLogin(platform: SHARE_MEDIA) {
        activity?.run {
            // This config is applied to the shared UMShareAPI instance before every
            // getPlatformInfo call.
            val shareConfig = UMShareConfig().apply { isNeedAuthOnGetUserInfo(true) }
            UMShareAPI.get(this).run {
                setShareConfig(shareConfig)
                getPlatformInfo(activity, platform, mAuthLoginListener)
            }
        }
    }

    private fun observeQQLogin() = view!!.run {
        findViewById<ImageView>(R.id.iv_qq_login).setOnClickListener {
            authLogin(SHARE_MEDIA.QQ)
        }
    }

    private fun observeAccountRegistration() = view!!.run {
        findViewById<TextView>(R.id.tv_account_registration).setOnClickListener {
            startActivity(RegistrationActivity::class.java)
            // Registration replaces the login screen instead of stacking on top of it.
            activity?.finish()
        }
    }

    /**
     * If the host is not a LoginActivity, the safe cast gives null and the tap does nothing.
     */
    private fun observePasswordLogin() = view!!.run {
        findViewById<TextView>(R.id.tv_password_login).setOnClickListener {
            (activity as? LoginActivity)?.installPasswordLoginFragment()
        }
    }

    private fun startToBindPhoneNo() {
        Bundle().apply {
            // Reads the values cached by cacheOtherLoginUserInfo. If nothing was cached, the uid
            // and user info are null and the type is -1.
            putString("userId", mOtherLoginUid)
            putInt("loginType", getServerOtherLoginType(mOtherLoginType))
            putSerializable("userInfo", mOtherUserInfo)
            startActivity(BindPhoneNoActivity::class.java, this)
            activity?.finish()
        }
    }

    /**
     * Uses the same numbers as getAuthType for WeChat and QQ, but null or unknown becomes -1
     * instead of 3.
     */
    private fun getServerOtherLoginType(otherLoginType: SHARE_MEDIA?) = when (otherLoginType) {
        SHARE_MEDIA.WEIXIN -> 1
        SHARE_MEDIA.QQ -> 2
        else -> -1
    }

    override fun onDestroy() {
        // Cancelling the countdown and closing the dialog before super keeps neither running after
        // the fragment is gone. Reading mOtherLoginProgress here may create the dialog if it was
        // never used.
        stopCountDown()
        dismissProgress()
        super.onDestroy()
    }
}
