/*
 * Base login screen that checks a phone number, a password field and a protocol agreement, then
 * lets a subclass send the request. onContentReady wires the listeners. Each edit re-runs
 * checkBeforeLogin silently to restyle the enter button, while a click re-runs it with toasts and
 * calls afterCheckedTodo only if every check passes. Subclasses pass mLoginCallback to their
 * request so a non-null result reaches onLoginSuccess. That method caches the token and user,
 * signs into YLUser, opens any requested screen and finishes the activity.
 */
package com.oblefen.nightnews.mine.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.ScrollView
import android.widget.TextView

import cn.v6.sixrooms.hall.HallActivity

import com.draralio.sdk.user.YLUser
import com.oblefen.nightnews.R
import com.oblefen.nightnews.basic.activity.BasicActivity
import com.oblefen.nightnews.basic.fragment.BasicFragment
import com.oblefen.nightnews.basic.widget.utils.VerifyUtils
import com.oblefen.nightnews.core.cache.sp.SimpleLocalCache
import com.oblefen.nightnews.core.network.observer.DefaultCallback
import com.oblefen.nightnews.core.record.NNLogger
import com.oblefen.nightnews.core.record.collector.UserBehaviorCollector
import com.oblefen.nightnews.mine.activity.ProtocolDetailActivity
import com.oblefen.nightnews.mine.model.MineApi
import com.oblefen.nightnews.mine.model.UserLoginEntity
import com.oblefen.nightnews.nightmode.live.SixRoomTracker

abstract class LoginFragment(protected open val mMineApi: MineApi) : BasicFragment() {

    /**
     * Scrolls the container to the focused field's x and y offsets so the field is brought into
     * view; losing focus does nothing.
     */
    private val mFocusChangeListener = object : View.OnFocusChangeListener {

        override fun onFocusChange(v: View?, hasFocus: Boolean) {
            if (hasFocus) {
                mContentContainer.smoothScrollTo(v!!.x.toInt(), v.y.toInt())
            }
        }
    }

    private val mInputTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        // Runs the checks without toasts on every edit of either field, so the enter button
        // switches between the verified and normal background as the input becomes valid or
        // invalid.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            mEnter.setBackgroundResource(
                    if (checkBeforeLogin(false)) {
                        R.drawable.shape_bg_login_enter_verifyed
                    } else {
                        R.drawable.shape_bg_login_enter_normal
                    }
            )
        }

        override fun afterTextChanged(s: Editable?) {}

    }

    /**
     * Subclasses supply these views. They are first read in onContentReady, so each must resolve
     * by then.
     */
    protected abstract val mContentContainer: ScrollView

    protected abstract val mPhoneNumberEdit: EditText

    protected abstract val mPasswordEdit: EditText

    protected abstract val mEnter: TextView

    protected abstract val mReadProtocolRadio: RadioButton

    protected abstract val mUserProtocol: TextView

    protected abstract val mPrivacyPolicy: TextView

    override fun onContentReady(savedInstanceState: Bundle?) {
        observeInput()
        observeEnterNightNews()
        observeRadioButton()
        observeUserProtocol()
        observePrivacyPolicy()
    }

    private fun observeInput() {
        mPhoneNumberEdit.onFocusChangeListener = mFocusChangeListener
        mPhoneNumberEdit.addTextChangedListener(mInputTextWatcher)

        mPasswordEdit.onFocusChangeListener = mFocusChangeListener
        mPasswordEdit.addTextChangedListener(mInputTextWatcher)
    }

    private fun observeEnterNightNews() {
        mEnter.setOnClickListener {
            if (checkBeforeLogin(true)) {
                afterCheckedTodo()
            }
        }
    }

    protected abstract fun afterCheckedTodo()

    /**
     * Lazy, so the activity is read on first use after the fragment is attached, not at
     * construction. A null entity on success is ignored.
     */
    protected val mLoginCallback by lazy {
        object : DefaultCallback<UserLoginEntity>(activity as BasicActivity?) {
            override fun onSuccess(entity: UserLoginEntity?) {
                entity?.also { onLoginSuccess(it) }
            }
        }
    }

    /**
     * Order matters: the token and user are cached before the activity finishes. An empty nickname
     * falls back to the id as text (nickname "" with id 42 gives "42"), and an empty avatar is
     * passed as null.
     */
    protected open fun onLoginSuccess(userLoginEntity: UserLoginEntity) {
        val user = userLoginEntity.user
        SimpleLocalCache.instance()
                .cacheUserToken(userLoginEntity.token)
                .cacheUserEntity(user)
        loginHT(user.secretId.toString(), user.mobile,
                if (TextUtils.isEmpty(user.user_nickname)) user.id.toString() else user.user_nickname,
                if (TextUtils.isEmpty(user.avatar)) null else user.avatar)
        collectUserBehavior()
        activity?.also {
            val basicActivity = it as BasicActivity
            // Screen the caller asked to open once the login has succeeded
            val afterLoginTo = basicActivity.intent.getSerializableExtra("afterLoginTo")
            if (afterLoginTo != null) {
                // The hall is opened through SixRoomTracker rather than started directly. If its
                // init has not succeeded, the install-then-open path is taken instead. Any other
                // class is started as a plain activity.
                if (afterLoginTo == HallActivity::class.java) {
                    if (SixRoomTracker.isInitSuccessed()) {
                        SixRoomTracker.openSixRoomHall(activity!!)
                    } else {
                        SixRoomTracker.tryOpenHallAfterInstallSixRoom(activity!!)
                    }
                } else {
                    basicActivity.startActivity(afterLoginTo as Class<*>)
                }
            }
            // The login screen closes whether or not a target screen was given.
            it.finish()
        }
    }

    private fun collectUserBehavior() {
        // Only these two subclasses report a behaviour event; any other subclass reports none.
        if (this is VerifyCodeLoginFragment) {
            UserBehaviorCollector.collectMineVerifyCodeLogin()
        } else if (this is PasswordLoginFragment) {
            UserBehaviorCollector.collectMinePasswordLogin()
        }
    }

    // Signs the user in to the DraraLio SDK as well
    private fun loginHT(userId: String, phoneNumber: String?, nickName: String?, userHead: String?) {
        NNLogger.d("MineFragment", "userId:$userId, nickName:$nickName, phoneNumber:$phoneNumber")
        YLUser.getInstance().login(nickName, userHead, phoneNumber, userId)
    }

    /**
     * Subclasses may override this to change the empty-password prompt.
     */
    protected open fun getPasswordPromptStringRes() = R.string.tips_enter_password_please

    /**
     * Checks run in a fixed order and stop at the first failure, so at most one toast shows. The
     * order is: empty phone, phone rejected by VerifyUtils, empty password, then unchecked
     * agreement. needToast false is the silent mode used for live button styling.
     */
    protected fun checkBeforeLogin(needToast: Boolean): Boolean {
        val phoneNo = mPhoneNumberEdit.text
        if (TextUtils.isEmpty(phoneNo)) {
            if (needToast) {
                toast(R.string.tips_enter_phone_number_please)
            }
            return false
        }
        if (!VerifyUtils.isPhoneNo(phoneNo.toString())) {
            if (needToast) {
                toast(R.string.tips_verify_phone_no)
            }
            return false
        }
        if (TextUtils.isEmpty(mPasswordEdit.text)) {
            if (needToast) {
                toast(getPasswordPromptStringRes())
            }
            return false
        }
        if (!mReadProtocolRadio.isChecked) {
            if (needToast) {
                toast(R.string.tips_read_user_protocol)
            }
            return false
        }
        return true
    }

    private fun observeRadioButton() {
        // A lone RadioButton cannot be unchecked by clicking, so this flag tracks the state and
        // each click flips it, letting the user withdraw agreement.
        var wasChecked = mReadProtocolRadio.isChecked
        mReadProtocolRadio.setOnClickListener {
            wasChecked = !wasChecked
            mReadProtocolRadio.isChecked = wasChecked
        }
    }

    private fun observeUserProtocol() {
        mUserProtocol.setOnClickListener {
            ProtocolDetailActivity.openUserProtocol(activity as BasicActivity?)
        }
    }

    private fun observePrivacyPolicy() {
        mPrivacyPolicy.setOnClickListener {
            ProtocolDetailActivity.openPrivacyPolicyProtocol(activity as BasicActivity?)
        }
    }

}
