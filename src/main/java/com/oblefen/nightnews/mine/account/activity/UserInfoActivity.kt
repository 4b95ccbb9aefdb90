/*
 * Shows the cached user's profile and lets the user edit and resubmit it. onContentReady fills the
 * views from SimpleLocalCache and wires the click rows. A chosen head picture comes back through
 * onActivityResult. It is compressed with Luban off the main thread, then uploaded, and then
 * updateUserInfo sends nickname, avatar, gender and birthday together. The title bar action sends
 * the same update without a new picture. mBirthdayCalendar and mServerUserHeadPath carry state
 * between these steps, and a successful update replaces the cached user.
 */
package com.oblefen.nightnews.mine.account.activity

import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.oblefen.nightnews.R
import com.oblefen.nightnews.basic.activity.TitleBarActivity
import com.oblefen.nightnews.basic.widget.selector.gender.GenderSelector
import com.oblefen.nightnews.basic.widget.selector.picture.PictureSelector
import com.oblefen.nightnews.core.cache.sp.SimpleLocalCache
import com.oblefen.nightnews.core.config.FilePathConfig
import com.oblefen.nightnews.core.helper.imageloader.ImageLoader
import com.oblefen.nightnews.core.network.observer.DefaultCallback
import com.oblefen.nightnews.core.record.NNLogger
import com.oblefen.nightnews.mine.account.model.MineApi
import com.oblefen.nightnews.mine.account.model.UploadUserImageResponse
import com.oblefen.nightnews.mine.account.model.UserEntity
import com.oblefen.nightnews.mine.account.model.UserInfoEntity
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import top.zibin.luban.Luban

class UserInfoActivity : TitleBarActivity() {
    override val mLayoutRes: Int = R.layout.activity_user_info

    private val mMineApi: MineApi by lazy { MineApi(this) }
    private var mCompressUserHeadDisposable: Disposable? = null
    /**
     * Set only after an upload succeeds, so a later title bar update still sends that avatar;
     * until then the avatar goes out as null.
     */
    private var mServerUserHeadPath: String? = null

    private val mUserGenderSelectedListener = object : GenderSelector.Listener {
        override fun onChoose(gender: String) {
            // An empty choice is ignored and the previous gender text stays.
            if (!TextUtils.isEmpty(gender)) {
                findViewById<TextView>(R.id.tv_user_gender).text = gender
            }
        }
    }
    private val mGenderSelector: GenderSelector by lazy { GenderSelector(mUserGenderSelectedListener) }

    internal val mBirthdayCalendar: Calendar by lazy { Calendar.getInstance() }
    /**
     * Built lazily on the first tap, after initViewData may have loaded the cached birthday into
     * the calendar. The initial year is always 1990, while month and day come from the calendar.
     */
    private val mDateSelector: DatePickerDialog by lazy {
        DatePickerDialog(
            this,
            DatePickerDialog.THEME_HOLO_LIGHT,
            { _, year, month, dayOfMonth ->
                mBirthdayCalendar[year, month] = dayOfMonth
                // The picker's month is zero-based; showSelectedBirthday adds one. The calendar
                // setter changes only the date and keeps its time of day.
                showSelectedBirthday(year, month, dayOfMonth)

            }, 1990, mBirthdayCalendar[Calendar.MONTH], mBirthdayCalendar[Calendar.DAY_OF_MONTH]
        )
    }

    override fun onContentReady(savedInstanceState: Bundle?) {
        super.onContentReady(savedInstanceState)
        initViewData()
        observeUserHead()
        observeGender()
        observeBirthday()
    }

    private fun initViewData() {
        setTitleBarTitle(R.string.update_user_info)
        setTitleBarRightText("修改")
        // With no cached user, every view keeps its layout default.
        SimpleLocalCache.instance().cachedUser?.let { user ->

            if (!TextUtils.isEmpty(user.avatar)) {
                ImageLoader.loadCircleImgToView(user.avatar, findViewById(R.id.iv_user_head), true)
            }

            // An empty nickname shows the user id instead, and that id text is what updateUserInfo
            // would then send as the nickname.
            findViewById<EditText>(R.id.et_user_nick).setText(
                if (TextUtils.isEmpty(user.user_nickname)) user.id.toString() else user.user_nickname
            )

            // updateUserInfo reads this text back through UserInfoEntity.getGender, so the shown
            // string is the source of the submitted sex.
            findViewById<TextView>(R.id.tv_user_gender).setText(
                when (user.sex) {
                    1 -> R.string.gender_man
                    2 -> R.string.gender_lady
                    else -> R.string.undefind
                }
            )

            // The cached birthday is in seconds; multiplying by 1000 gives the milliseconds
            // Calendar and Date need. A birthday of zero or less leaves the calendar unchanged and
            // shows "0".
            if (user.birthday > 0) mBirthdayCalendar.timeInMillis = user.birthday * 1000
            findViewById<TextView>(R.id.et_user_birthday).text =
                if (user.birthday > 0) SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(user.birthday * 1000))
                else 0.toString()

        }
    }

    override fun onTitleBarRightClick() {
        // update all user info
        updateUserInfo(null)
    }

    private fun observeUserHead() {
        findViewById<LinearLayout>(R.id.ll_user_head).setOnClickListener {
            PictureSelector.open(this)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a successful result for request code 1001 is handled.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            data?.getStringExtra("selectedPath").toString().let {
                if (!TextUtils.isEmpty(it)) {
                    NNLogger.d("SelectedUseHeadPath", it)
                    // compress local photo
                    compressBeforeUploadUserHead(it)
                }
            }
        }
    }

    private fun compressBeforeUploadUserHead(userHeadLocalPath: String) {
        // The stream is tied to the lifecycle and compresses on Schedulers.single. ignoreBy(100)
        // has Luban leave files under 100 KB uncompressed, and the first result file is used. A
        // failure is logged and swallowed, so no upload happens. The kept Disposable lets
        // onDestroy cancel the work.
        mCompressUserHeadDisposable = Flowable.just(userHeadLocalPath)
            .compose(bindToLifecycle<String>())
            .subscribeOn(Schedulers.single())
            .map {
                val compressFile = Luban.with(this@UserInfoActivity).load(it).ignoreBy(100)
                    .setTargetDir(FilePathConfig.compressImagePath)
                    .get()[0]
                return@map compressFile.absolutePath
            }
            .doOnError { NNLogger.e("UserInfoActivity", "compressBeforeUploadUserHead", it.message.toString()) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ uploadUserHead(it) }, { })
    }

    // upload user head
    private fun uploadUserHead(localPath: String) {
        // Runs on the main thread with the compressed file's path.
        mMineApi.uploadUserImage(
            bindToLifecycle(),
            object : DefaultCallback<UploadUserImageResponse>(this@UserInfoActivity) {
                override fun onSuccess(response: UploadUserImageResponse?) {
                    mServerUserHeadPath = response?.avator

                    // The head view shows the local compressed file, not the server copy.
                    ImageLoader.loadLocalCircleImgToView(localPath, findViewById(R.id.iv_user_head), true)

                    // update user info and head icon at the same time
                    updateUserInfo(response)
                }
            }, File(localPath)
        )
    }

    private fun observeGender() {
        findViewById<LinearLayout>(R.id.ll_user_gender).setOnClickListener {
            mGenderSelector.show(supportFragmentManager, GenderSelector::class.java.simpleName)
        }
    }

    private fun observeBirthday() {
        findViewById<LinearLayout>(R.id.ll_user_birthday).setOnClickListener {
            mDateSelector.show()
        }
    }

    internal fun showSelectedBirthday(year: Int, month: Int, day: Int) {
        // Pads month and day to two digits. For example, year 1990, picker month 0 and day 5 give
        // "1990", "01" and "05" for R.string.user_birthday.
        val mMonth = month + 1
        findViewById<TextView>(R.id.et_user_birthday).text =
            getString(
                R.string.user_birthday, year.toString(),
                (if (mMonth > 9) mMonth.toString() else "0$mMonth"),
                (if (day > 9) day.toString() else "0$day")
            )
    }

    internal fun updateUserInfo(uploadedUserHead: UploadUserImageResponse?) {

        val userInfo = UserInfoEntity()
        userInfo.user_nickname = findViewById<EditText>(R.id.et_user_nick).text.toString()
        // A fresh upload response wins; otherwise the last uploaded path is used, which may be
        // null.
        userInfo.avatar = uploadedUserHead?.avator ?: mServerUserHeadPath
        userInfo.sex = UserInfoEntity.getGender(findViewById<TextView>(R.id.tv_user_gender).text.toString())
        // Stored in seconds. If no date was picked on this screen, the calendar holds the cached
        // birthday, or the moment it was first read when there is none.
        userInfo.birthday = mBirthdayCalendar.timeInMillis / 1000
        mMineApi.updateUserInfo(
            bindToLifecycle(),
            object : DefaultCallback<UserEntity>(this@UserInfoActivity) {
                override fun onSuccess(response: UserEntity?) {
                    // A null response writes no cache and shows no toast.
                    response?.let {
                        // set local cache first
                        syncLocalUserCache(it)
                        toast(R.string.update_success)
                    }
                }

            }, userInfo
        )
    }

    private fun syncLocalUserCache(updatedUser: UserEntity) {
        // Replaces the whole cached user, so the next initViewData shows the server's values.
        SimpleLocalCache.instance().cacheUserEntity(updatedUser)
    }

    private fun disposeDisposable() {
        // Disposes only a stream that is still active, then clears the field, so calling this
        // again does nothing.
        if (mCompressUserHeadDisposable != null && !mCompressUserHeadDisposable!!.isDisposed) {
            mCompressUserHeadDisposable!!.dispose()
        }
        mCompressUserHeadDisposable = null
    }

    override fun onDestroy() {
        // Both cleanups run before super.onDestroy. Touching the lazy selector here creates it if
        // it was never opened.
        mGenderSelector.dismiss()
        disposeDisposable()
        super.onDestroy()
    }
}
