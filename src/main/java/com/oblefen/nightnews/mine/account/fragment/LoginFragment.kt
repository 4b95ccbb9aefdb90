/*
 * Base login form holding a phone field, a second secret field and a consent radio; a subclass
 * supplies the views, the MineApi and the request itself. Tapping enter hides the keyboard, then
 * checks the phone, the secret and the consent in turn. Only if all pass does afterCheckedTodo
 * run, which a subclass uses to send the request, normally with mLoginCallback. On success,
 * onLoginSuccess caches the token and user, signs in to YLUser, records which login kind was used,
 * opens any follow-up screen passed in the intent and closes the host activity.
 */
package com.oblefen.nightnews.mine.account.fragment

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.RadioButton
import android.widget.ScrollView
import android.widget.TextView

import com.draralio.sdk.user.YLUser
import com.oblefen.nightnews.R
import com.oblefen.nightnews.basic.activity.BasicActivity
import com.oblefen.nightnews.basic.fragment.BasicFragment
import com.oblefen.nightnews.core.cache.sp.SimpleLocalCache
import com.oblefen.nightnews.core.network.observer.DefaultCallback
import com.oblefen.nightnews.core.record.collector.UserBehaviorCollector
import com.oblefen.nightnews.mine.account.model.MineApi
import com.oblefen.nightnews.mine.account.model.UserLoginEntity
import com.oblefen.nightnews.mine.activity.ProtocolDetailActivity

abstract class LoginFragment(protected open val mMineApi: MineApi) : BasicFragment() {

    /**
     * Wires every listener from the abstract views, so the subclass must have them ready by this
     * call.
     */
    override fun onContentReady(savedInstanceState: Bundle?) {
        observeInput()
        observeEnterNightNews()
        observeRadioButton()
        observeUserProtocol()
        observePrivacyPolicy()
    }

    private val mFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
        if (hasFocus) {
            mContentContainer.smoothScrollTo(view.x.toInt(), view.y.toInt())
        }
    }

    /**
     * 控制输入
     */
    private fun observeInput() {
        mPhoneNumberEdit.setOnFocusChangeListener(mFocusChangeListener)
        mPhoneNumberEdit.addTextChangedListener(mInputTextWatcher)

        mPasswordEdit.setOnFocusChangeListener(mFocusChangeListener)
        mPasswordEdit.addTextChangedListener(mInputTextWatcher)
    }

    /**
     * Shared by both fields. Each edit re-checks with prompt off, so the button is only recoloured
     * and no toast is shown while typing.
     */
    private val mInputTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

        override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
            mEnter.setBackgroundResource(if (checkBeforeLogin(false))
                R.drawable.shape_bg_login_enter_verifyed
            else
                R.drawable.shape_bg_login_enter_normal)
        }

        override fun afterTextChanged(editable: Editable) {}
    }

    protected abstract val mContentContainer: ScrollView

    protected abstract val mPhoneNumberEdit: EditText

    protected abstract val mPasswordEdit: EditText

    protected abstract val mReadProtocolRadio: RadioButton

    protected abstract val mUserProtocol: TextView

    protected abstract val mPrivacyPolicy: TextView

    protected abstract val mEnter: TextView

    private fun observeEnterNightNews() {
        mEnter.setOnClickListener { view ->
            packUpSoftKeyboard()

            // The keyboard is hidden even when this check fails.
            if (checkBeforeLogin(true)) {
                afterCheckedTodo()
            }

        }
    }

    /**
     * Runs only after phone, secret and consent have all passed.
     */
    protected abstract fun afterCheckedTodo()

    private fun packUpSoftKeyboard() {
        // Context is null once the fragment is detached; the safe calls then make hiding the
        // keyboard do nothing.
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(mEnter.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    /**
     * Built lazily on first use, when the activity is cast for the callback. After that, this one
     * instance is reused for every login attempt.
     */
    protected val mLoginCallback by lazy {
        object : DefaultCallback<UserLoginEntity>(activity as BasicActivity?) {
            override fun onSuccess(response: UserLoginEntity?) {
                // A null response is dropped: nothing is cached and the screen stays open.
                response?.let { onLoginSuccess(it) }
            }
        }
    }

    protected open fun onLoginSuccess(response: UserLoginEntity) {
        val user = response.user
        // The token and user are cached before the SDK login and before the activity finishes, so
        // anything that runs afterwards can read them.
        SimpleLocalCache.instance()
                .cacheUserToken(response.token)
                .cacheUserEntity(user)
        // Signs the user in to the video SDK as well: an empty nickname gives the user id, an empty avatar null.
        YLUser.getInstance().login(if (TextUtils.isEmpty(user.user_nickname)) user.id.toString() else user.user_nickname,
                if (TextUtils.isEmpty(user.avatar)) null else user.avatar, user.mobile, user.secretId.toString())

        collectUserBehavior()
        // 登录成功关闭当前页面
        activity?.let {
            val activity = it as BasicActivity
            // The optional "afterLoginTo" extra holds an activity Class. When it is present, that
            // screen is opened before this one closes. When it is absent, the host simply
            // finishes.
            val targetActivity = activity.intent.getSerializableExtra("afterLoginTo")
            if (targetActivity != null) {
                activity.startActivity(targetActivity as Class<*>)
            }
            it.finish()
            SimpleLocalCache.instance().clearCachedTaskCenterCountDownSeconds()
        }

    }

    private fun collectUserBehavior() {
        // The event is chosen by the concrete subclass; any other subclass records nothing.
        if (this is VerifyCodeLoginFragment){
            UserBehaviorCollector.collectMineVerifyCodeLogin()
        }else if (this is PasswordLoginFragment){
            UserBehaviorCollector.collectMinePasswordLogin()
        }
    }

    /**
     * 登录前验证数据
     */
    protected fun checkBeforeLogin(prompt: Boolean) : Boolean{
        // Checked in order, stopping at the first failure, so with prompt on at most one toast
        // appears. For example, with both fields filled in and the radio off, only the protocol
        // prompt shows.
        if (TextUtils.isEmpty(mPhoneNumberEdit.text)) {
            if (prompt) toast(R.string.tips_enter_phone_number_please)
            return false
        }

        if (TextUtils.isEmpty(mPasswordEdit.text)) {
            if(prompt) toast(getPasswordPromptStringRes())
            return false

        }

        if (!mReadProtocolRadio.isChecked) {
            if (prompt) toast(R.string.tips_read_user_protocol)
            return false
        }

        return true
    }

    /**
     * 阅读协议
     */
    private fun observeRadioButton() {
        // The RadioButton checks itself before the click arrives: flip the state it had before.
        var checked = mReadProtocolRadio.isChecked
        // The local flag is captured once at setup, so each tap toggles between checked and
        // unchecked. A bare RadioButton cannot be unchecked by tapping it.
        mReadProtocolRadio.setOnClickListener { checked = !checked; mReadProtocolRadio.isChecked = checked }
    }

    /**
     * 用户协议
     */
    private fun observeUserProtocol() {
        // The activity is passed as nullable; it is null if the fragment is detached when tapped.
        mUserProtocol.setOnClickListener { ProtocolDetailActivity.openUserProtocol(activity as BasicActivity?) }
    }

    /**
     * 隐私政策
     */
    private fun observePrivacyPolicy() {
        mPrivacyPolicy.setOnClickListener { ProtocolDetailActivity.openPrivacyPolicyProtocol(activity as BasicActivity?) }
    }

    /**
     * Subclasses override this so the empty-field toast matches what their second field asks for.
     */
    open protected fun getPasswordPromptStringRes():Int{
        return R.string.tips_enter_password_please
    }
}
