/*
 * Lets the user type feedback and submit it through MineApi. One emptiness check drives both the
 * submit button's background and the submission itself. The text watcher runs it silently, while a
 * tap on submit runs it with a toast. Only a successful response shows the thank-you toast,
 * records the event and closes the screen.
 */
package com.oblefen.nightnews.mine.activity

import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager

import com.oblefen.nightnews.R
import com.oblefen.nightnews.basic.activity.TitleBarActivity
import com.oblefen.nightnews.core.network.observer.DefaultCallback
import com.oblefen.nightnews.core.record.collector.UserBehaviorCollector
import com.oblefen.nightnews.mine.account.model.MineApi
import kotlinx.android.synthetic.main.activity_feedback.*

/**
 * 意见反馈
 */
class FeedbackActivity : TitleBarActivity() {

    private val mMineApi: MineApi by lazy { MineApi(this) }

    override val mLayoutRes: Int = R.layout.activity_feedback

    override fun onContentReady(savedInstanceState: Bundle?) {
        super.onContentReady(savedInstanceState)

        initViewData()
        observeFeedbackContainer()
        observeSubmit()
    }

    // Paints the status bar with the title bar's solid color. On API 23 and up it switches the
    // status bar icons to the dark style, replacing any other system UI visibility flags.
    override fun configStatusBar() {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ll_title_bar.solidColor

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

    }

    private fun initViewData() {
        setTitleBarTitle(R.string.feedback)

        et_feedback.addTextChangedListener(mInputTextWatcher)
    }

    private fun observeFeedbackContainer() {
        // Tapping anywhere in the scroll container moves focus to the input, not just taps on the
        // text field itself.
        sv_feedback_container.setOnClickListener {
            et_feedback.requestFocus()
            et_feedback.requestFocusFromTouch()
        }
    }

    private fun observeSubmit() {
        tv_submit.setOnClickListener {
            if (checkBeforeRequest()) {
                mMineApi.feedback(bindToLifecycle(), object : DefaultCallback<String>(this) {
                    override fun onSuccess(response: String?) {
                        toast(R.string.tips_feedback_success)

                        UserBehaviorCollector.collectFeedbackClickCount()

                        finish()

                    }
                }, et_feedback.text.toString())
            }
        }
    }

    // Returns false only when the input has no characters; whitespace-only text counts as content.
    // With prompt false it stays silent, which is how the text watcher calls it.
    private fun checkBeforeRequest(prompt: Boolean = true): Boolean {

        if (TextUtils.isEmpty(et_feedback.text)) {
            if (prompt) {
                toast(R.string.tips_enter_feedback_first)
            }
            return false
        }

        return true
    }

    // “意见反馈” 输入框的文字监听，根据输入框是否有内容切换 "提交" 按钮的背景
    private val mInputTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {  }

        // Runs on every edit, so the button takes the verified background as soon as one character
        // is typed and returns to normal when the field is cleared.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            tv_submit.setBackgroundResource(
                    if (checkBeforeRequest(false)) R.drawable.shape_bg_feedback_enter_verifyed
                    else R.drawable.shape_bg_feedback_enter_normal
            )
        }

        override fun afterTextChanged(s: Editable?) { }

    }

}
