/*
 * Handles phone-number login with an SMS verify code, plus WeChat and QQ login through the UMeng
 * share SDK, as a LoginFragment subclass. onContentReady attaches the click handlers. The get-code
 * button sends a code and then runs a countdown on itself. For third-party login, authLogin
 * fetches platform info into mAuthLoginListener, which caches the uid, platform and profile in
 * fields and then asks the server whether that account is registered. If the server answers with
 * the bind-phone error code, those cached fields go to BindPhoneNoActivity; the countdown is
 * cancelled in onDestroy.
 */
package com.oblefen.nightnews.mine.account.fragment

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
import com.oblefen.nightnews.core.network.exception.RequestException
import com.oblefen.nightnews.core.network.observer.DefaultCallback
import com.oblefen.nightnews.core.network.observer.ResponseCallback
import com.oblefen.nightnews.core.record.NNLogger
import com.oblefen.nightnews.core.record.collector.UserBehaviorCollector
import com.oblefen.nightnews.mine.account.activity.BindPhoneNoActivity
import com.oblefen.nightnews.mine.account.activity.LoginActivity
import com.oblefen.nightnews.mine.account.activity.RegistrationActivity
import com.oblefen.nightnews.mine.account.model.MineApi
import com.oblefen.nightnews.mine.account.model.UserInfoEntity
import com.oblefen.nightnews.mine.account.model.UserLoginEntity

internal class VerifyCodeLoginFragment(mineApi: MineApi = MineApi()) : LoginFragment(mineApi) {

    private val mTag = "VerifyCodeLoginFragment"

    /**
     * The password field on this screen holds the verify code, so its prompt is the verify-code
     * string.
     */
    override fun getPasswordPromptStringRes(): Int {
        return R.string.enter_verify_code
    }

    override val mLayoutRes: Int = R.layout.fragment_verify_code_login

    /**
     * Each lazy lookup runs once, on first access, and needs the fragment's view to exist by then,
     * or view!! throws.
     */
    override val mContentContainer by lazy { view!!.findViewById<ScrollView>(R.id.sv_container) }

    override val mPhoneNumberEdit by lazy { view!!.findViewById<EditText>(R.id.et_phone_no) }

    override val mPasswordEdit by lazy { view!!.findViewById<EditText>(R.id.et_verify_code) }

    override val mEnter by lazy { view!!.findViewById<TextView>(R.id.tv_enter) }

    override val mReadProtocolRadio by lazy { view!!.findViewById<RadioButton>(R.id.rb_read_user_protocol) }

    override val mUserProtocol by lazy { view!!.findViewById<TextView>(R.id.tv_user_protocol) }

    override val mPrivacyPolicy by lazy { view!!.findViewById<TextView>(R.id.tv_privacy_policy) }

    /**
     * Every handler below looks its view up through view!!, so this wiring depends on the view
     * already existing.
     */
    override fun onContentReady(savedInstanceState: Bundle?) {
        super.onContentReady(savedInstanceState)

        observeGetVerifyCode()

        observeWeChatLogin()

        observeQQLogin()

        observeAccountRegistration()

        observePasswordLogin()
    }

    private fun observeGetVerifyCode() {
        // The lambda's it is the clicked get-code TextView, which startCountDown later casts back
        // to TextView.
        view!!.findViewById<TextView>(R.id.tv_get_verify_code).setOnClickListener {
            val phoneNo = mPhoneNumberEdit.text.toString()
            // An empty number only shows a toast, and no request is sent.
            if (checkPhoneNo(phoneNo)) {
                // The callback gets the host activity as BasicActivity, or null when the fragment
                // is detached; the countdown and toast happen only after a successful send.
                mMineApi.sendVerifyCode(bindToLifecycle(), object : DefaultCallback<String>(activity?.let { it as BasicActivity }) {
                    override fun onSuccess(response: String?) {
                        startCountDown(it)
                        toast(R.string.tips_send_success)
                    }
                },
                        phoneNo)
            }
        }
    }

    /**
     * Only emptiness is checked, not the number's format; prompt = false skips the toast.
     */
    private fun checkPhoneNo(phoneNo: String, prompt: Boolean = true): Boolean {
        if (TextUtils.isEmpty(phoneNo)) {
            if (prompt) {
                toast(R.string.tips_enter_phone_number_please)
            }
            return false
        }

        return true
    }

    /**
     * Created on the first successful send and reused for later sends until stopCountDown clears
     * it.
     */
    private var mCountDown: CountDownHelper? = null

    private fun startCountDown(view: View) {
        if (mCountDown == null) {
            mCountDown = CountDownHelper(activity)
        }

        mCountDown!!.helperTo(view as TextView).start()
    }

    private fun stopCountDown() {
        mCountDown?.apply {
            cancel()
            mCountDown = null
        }
    }

    override fun afterCheckedTodo() {
        // Both fields are read at call time, and the same endpoint either logs the number in or
        // registers it; the outcome goes to the inherited mLoginCallback.
        mMineApi.phoneNoLoginOrRegistration(bindToLifecycle(), mLoginCallback, mPhoneNumberEdit.text.toString(), mPasswordEdit.text.toString())
    }

    /**
     * One lazily built listener serves both WeChat and QQ, and the platform argument tells them
     * apart.
     */
    private val mAuthLoginListener by lazy {
        object : UMAuthListener {
            override fun onStart(platform: SHARE_MEDIA?) {
                NNLogger.d(mTag, "start auth login")
            }

            override fun onComplete(platform: SHARE_MEDIA?, action: Int, data: Map<String, String>?) {
                // Only the keys are logged: the platform data carries access tokens
                NNLogger.d(mTag, "platformData: ${data?.keys}")
                // Missing data, a missing uid or a null platform all end in the failure toast;
                // onError and onCancel below only log.
                if (data == null) {
                    toastLoginFailed()
                    return
                }

                val uid = data["uid"]
                if (TextUtils.isEmpty(uid) || platform == null) {
                    toastLoginFailed()
                    return
                }

                // The profile must be cached before the server check, because startToBindPhoneNo
                // reads these fields later from the failure callback.
                cacheOtherLoginUserInfo(data, platform)

                checkUserIsRegistration(uid!!, platform)
            }

            override fun onError(platform: SHARE_MEDIA?, action: Int, t: Throwable?) {
                NNLogger.d(mTag, "auth login error:${t?.message}")
            }

            override fun onCancel(platform: SHARE_MEDIA?, action: Int) {
                NNLogger.d(mTag, "platformData: auth login canceled")
            }

        }
    }

    internal fun toastLoginFailed() {
        toast(R.string.tips_other_login_failed)
    }

    /**
     * These hold the most recent third-party authorization and are overwritten on each completed
     * auth.
     */
    private var mOtherLoginUid: String? = null
    private var mOtherLoginType: SHARE_MEDIA? = null
    private var mOtherUserInfo: UserInfoEntity? = null


    private fun cacheOtherLoginUserInfo(otherUserInfo: Map<String, String>, otherLoginType: SHARE_MEDIA) {
        mOtherLoginUid = otherUserInfo["uid"]
        mOtherLoginType = otherLoginType

        val name = otherUserInfo["name"]
        val icon = otherUserInfo["iconurl"]
        val sex = otherUserInfo["gender"]

        // Absent keys become empty strings; gender text is mapped through
        // UserInfoEntity.getGender.
        mOtherUserInfo = UserInfoEntity().apply {
            user_nickname = name ?: ""
            avatar = icon ?: ""
            this.sex = UserInfoEntity.getGender(sex ?: "")
        }
    }

    private fun checkUserIsRegistration(unionId: String, authType: SHARE_MEDIA) {
        mMineApi.checkOtherLoginIsRegistration(bindToLifecycle(), object : ResponseCallback<UserLoginEntity>() {
            // A null body counts as failure; otherwise the inherited success handling runs, and a
            // behavior event is recorded for WeChat or QQ only.
            override fun onSuccess(response: UserLoginEntity?) {
                if (response == null) {
                    toastLoginFailed()
                    return
                }

                onLoginSuccess(response)
                when (authType) {
                    SHARE_MEDIA.WEIXIN -> UserBehaviorCollector.collectMineOtherLogin("微信")
                    SHARE_MEDIA.QQ -> UserBehaviorCollector.collectMineOtherLogin("QQ")
                    else -> {
                    }
                }
            }

            // Every failure message is shown, and error code 2 additionally opens the bind-phone
            // screen.
            override fun onFailed(ex: RequestException) {
                ex.message?.let { toast(it) }
                if (ex.errorCode == mNeedBindPhoneNoErrorCode) {
                    startToBindPhoneNo()
                }
            }

        }, unionId, getAuthType(authType))
    }

    /**
     * Used for the registration check: WEIXIN maps to 1, QQ to 2 and anything else to 3, unlike
     * getServerOtherLoginType, which uses -1 for other platforms.
     */
    private fun getAuthType(authType: SHARE_MEDIA): Int {
        return when (authType) {
            SHARE_MEDIA.WEIXIN -> 1
            SHARE_MEDIA.QQ -> 2
            else -> 3
        }
    }

    private fun observeWeChatLogin() {
        view!!.findViewById<ImageView>(R.id.iv_wechat_login).setOnClickListener {
            authLogin(SHARE_MEDIA.WEIXIN)
        }
    }

    /**
     * Nothing happens while detached. deleteOauth clears any stored grant and
     * isNeedAuthOnGetUserInfo(true) is set, so getPlatformInfo asks the user to authorize again.
     */
    private fun authLogin(platform: SHARE_MEDIA) {
        activity?.also {
            val config = UMShareConfig().apply {
                isNeedAuthOnGetUserInfo(true)
            }

            UMShareAPI.get(it).apply {
                deleteOauth(activity, platform, null)
                setShareConfig(config)
                getPlatformInfo(it, platform, mAuthLoginListener)
            }
        }
    }

    private fun observeQQLogin() {
        view!!.findViewById<ImageView>(R.id.iv_qq_login).setOnClickListener {
            authLogin(SHARE_MEDIA.QQ)
        }
    }

    private fun observeAccountRegistration() {
        view!!.findViewById<TextView>(R.id.tv_account_registration).setOnClickListener {
            // The hosting activity finishes, so pressing back from registration does not return to
            // this screen.
            startActivity(RegistrationActivity::class.java)
            activity?.finish()
        }
    }

    private fun observePasswordLogin() {
        view!!.findViewById<TextView>(R.id.tv_password_login).setOnClickListener {
            activity?.also {
                // The fragment swap only happens when the host is LoginActivity; any other host
                // ignores the click.
                if (it is LoginActivity) {
                    it.installPasswordLoginFragment()
                }
            }
        }
    }

    // Server error code: the third-party account has to bind a phone number first
    private val mNeedBindPhoneNoErrorCode = 2

    /**
     * This passes the cached third-party identity. Without a completed auth, userId and userInfo
     * are null and loginType is -1.
     */
    private fun startToBindPhoneNo() {
        val bundle = Bundle().apply {
            putString("userId", mOtherLoginUid)
            putInt("loginType", getServerOtherLoginType(mOtherLoginType))
            putSerializable("userInfo", mOtherUserInfo)
        }

        startActivity(BindPhoneNoActivity::class.java, bundle)
        activity?.finish()
    }

    /**
     * A null or unrecognized platform gives -1; WEIXIN gives 1 and QQ gives 2.
     */
    private fun getServerOtherLoginType(otherLoginType: SHARE_MEDIA?): Int {
        return otherLoginType?.let {
            when (it) {
                SHARE_MEDIA.WEIXIN -> 1
                SHARE_MEDIA.QQ -> 2
                else -> -1
            }
        } ?: -1
    }

    /**
     * The countdown is cancelled before the fragment goes away, so it stops updating a view that
     * no longer belongs to a live screen.
     */
    override fun onDestroy() {
        stopCountDown()
        super.onDestroy()
    }
}
