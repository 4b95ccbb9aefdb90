/*
 * Runs the coin task center screen: the check-in record grid, the new-user and daily task lists,
 * an hourly period-reward countdown and a banner ad. onContentReady wires the click handlers,
 * resumes the countdown if the cached one has not run out, then loads the task list; the task ids
 * in that list start the follow-up work (check-in, clipboard invite code, reward button). The
 * countdown keeps its state in mMinute and mSeconds, which an Rx interval decrements on the main
 * thread, and SimpleLocalCache persists it so a reopened screen can tell whether to resume.
 * Check-in goes through checkInBefore, a dialog, a reward video, checkIn, a success dialog and
 * then reloads of the record and task lists.
 */
package com.oblefen.nightnews.mine.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.support.constraint.Group
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.oblefen.nightnews.R
import com.oblefen.nightnews.basic.activity.FitSystemWindowActivity
import com.oblefen.nightnews.basic.activity.WebActivity
import com.oblefen.nightnews.basic.widget.dialog.DefaultHttpProgress
import com.oblefen.nightnews.core.advertisement.BannerAdvFragment
import com.oblefen.nightnews.core.advertisement.GDTAdvertisementService
import com.oblefen.nightnews.core.cache.sp.SimpleLocalCache
import com.oblefen.nightnews.core.network.exception.RequestException
import com.oblefen.nightnews.core.network.observer.DefaultCallback
import com.oblefen.nightnews.mine.adapter.CheckInRecordAdapter
import com.oblefen.nightnews.mine.fragment.TaskFragment
import com.oblefen.nightnews.mine.model.CheckInEntity
import com.oblefen.nightnews.mine.model.CheckInSuccessEntity
import com.oblefen.nightnews.mine.model.CoinTaskApi
import com.oblefen.nightnews.mine.model.IntegralEntity
import com.oblefen.nightnews.mine.model.TaskEntity
import com.oblefen.nightnews.mine.model.TaskListEntity
import com.oblefen.nightnews.mine.widget.dialog.CheckInSuccessDialog
import com.oblefen.nightnews.mine.widget.dialog.InputInviteCodeDialog
import com.oblefen.nightnews.mine.widget.dialog.InvitationCodeDialog

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Calendar
import java.util.concurrent.TimeUnit

class TaskCenterActivity : FitSystemWindowActivity(), BaseQuickAdapter.OnItemClickListener {

    /**
     * Interval subscription set by startCountDown; disposeCountDownDisposable disposes and nulls
     * it when the countdown finishes or the activity is destroyed.
     */
    private var mCountdownDisposable: Disposable? = null

    /**
     * Result of checkInBefore, fetched on the first dialog request and reused for every later
     * opening of the check-in dialog in this activity instance.
     */
    private var mCheckInBeforeData: CheckInSuccessEntity.Other? = null

    /**
     * Kept so that a reloaded task list can remove the previous fragment before adding a new one,
     * instead of stacking duplicates.
     */
    private var mDailyTaskFragment: TaskFragment? = null

    private var mNewUserTaskFragment: TaskFragment? = null

    /**
     * Minutes and seconds left until the top of the next hour; tickDown updates them and
     * setCountDownTime renders them.
     */
    private var mMinute = 0

    private var mSeconds = 0

    private val mCoinTaskApi by lazy {
        CoinTaskApi()
    }

    /**
     * Public and lazily built; after the dialog's callback fires, the task list is reloaded so the
     * invite-code task's new status is picked up.
     */
    val mInputInviteCodeDialog by lazy {
        InputInviteCodeDialog(this) {
            loadTaskList()
        }
    }

    override val mLayoutRes: Int = R.layout.activity_task_center

    /**
     * View setup and handlers come first, so the views that the task-list callbacks touch are
     * already configured when the responses arrive.
     */
    override fun onContentReady(savedInstanceState: Bundle?) {
        super.onContentReady(savedInstanceState)

        initViewData()
        observeCheckInRule()
        observeGetPeriodReward()

        loadTaskList()
        loadAdvertisement()

    }

    /**
     * Paints the header with a left-to-right two-colour gradient. The countdown resumes only if
     * canStartTime finds cached seconds that have not yet elapsed.
     */
    private fun initViewData() {
        val colors = IntArray(2)
        colors[0] = resources.getColor(R.color.c54C69F)
        colors[1] = resources.getColor(R.color.c79CD8E)
        val drawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors)
        findViewById<ViewGroup>(R.id.cl_header)?.background = drawable

        setTitleBarTitle(R.string.task_center)

        if (canStartTime()) {
            startCountDown()
        }
    }

    private fun observeCheckInRule() {
        findViewById<TextView>(R.id.tv_rule).setOnClickListener {
            val bundle = Bundle().apply {
                putString("webUrl", "http://app.example/H5/rules/signIn.html")
                putString("webTitle", getString(R.string.check_in_rule))
            }
            startActivity(WebActivity::class.java, bundle)
        }
    }

    /**
     * The progress dialog closes when the reward video shows or fails to load. The reward is
     * requested only after the video has been watched to the end.
     */
    private fun observeGetPeriodReward() {
        findViewById<TextView>(R.id.tv_get_period_reward).setOnClickListener {
            val progress = DefaultHttpProgress(this)
            progress.show()
            val weakReference = WeakReference(this@TaskCenterActivity)
            GDTAdvertisementService().loadRewardVideo(weakReference.get())
                    .whenRewardVideoShow {
                        progress.dismiss()
                    }.whenWatchedRewardVideo {
                        requestGetPeriodReward()
                    }.whenLoadRewardVideoError { errorMsg ->
                        progress.dismiss()
                        toast(errorMsg)
                    }
        }
    }

    /**
     * The countdown restarts on both success and failure, so either way the reward button stays
     * hidden until the next hour. Only the first entry's integral is shown in the toast.
     */
    private fun requestGetPeriodReward() {
        mCoinTaskApi.getPeriodReward(bindToLifecycle(), object : DefaultCallback<List<IntegralEntity>>(this) {
            override fun onSuccess(response: List<IntegralEntity>?) {
                startCountDown()

                if (response != null && !response.isEmpty()) {
                    toast(getString(R.string.prompt_read_feeds_get_coin, response[0].integral.toString()))
                }
            }

            override fun onFailed(ex: RequestException) {
                super.onFailed(ex)
                startCountDown()
            }
        })
    }

    /**
     * The two groups are mutually exclusive. INVISIBLE keeps their layout space, so the header
     * does not jump when they swap.
     */
    private fun visibleCountDown(visible: Boolean) {
        if (visible) {
            findViewById<Group>(R.id.g_count_down).visibility = View.VISIBLE
            findViewById<Group>(R.id.g_get_period_reward).visibility = View.INVISIBLE
        } else {
            findViewById<Group>(R.id.g_count_down).visibility = View.INVISIBLE
            findViewById<Group>(R.id.g_get_period_reward).visibility = View.VISIBLE
        }
    }

    /**
     * Counts down to the next full hour of the local clock. Example: at 14:37:20, mMinute = 22 and
     * mSeconds = 39, and 22*60+39 = 1359 seconds is cached.
     */
    private fun startCountDown() {
        visibleCountDown(true)

        mMinute = (59 - Calendar.getInstance().get(Calendar.MINUTE))
        mSeconds = (59 - Calendar.getInstance().get(Calendar.SECOND))
        setCountDownTime()

        SimpleLocalCache.instance().cacheTaskCenterCountDownSeconds(mMinute * 60 + mSeconds)

        // First tick comes after one second, then one per second. bindToLifecycle ends the stream
        // with the activity, and observeOn moves ticks to the main thread because they update
        // views.
        mCountdownDisposable = Observable.interval(1000, 1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .compose(bindToLifecycle<Long>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    tickDown()
                    setCountDownTime()
                }
    }

    /**
     * Borrows a minute when the seconds go below zero. Trace from 01:00: the seconds become -1,
     * the minute becomes 0, and since that is <= 0 the countdown finishes instead of resetting the
     * seconds to 59. From 00:xx the minute goes to -1 and it also finishes.
     */
    private fun tickDown() {
        mSeconds--
        if (mSeconds < 0) {
            mMinute--

            if (mMinute <= 0) {
                notifyCountDownFinished()
            } else {
                mSeconds = 59
            }
        }
    }

    /**
     * Swaps to the reward button, stops the ticks and clears the cache so that canStartTime
     * returns false on the next launch.
     */
    private fun notifyCountDownFinished() {
        visibleCountDown(false)
        disposeCountDownDisposable()

        SimpleLocalCache.instance().clearCachedTaskCenterCountDownSeconds()
    }

    private fun disposeCountDownDisposable() {
        if (mCountdownDisposable != null) {
            if (!(mCountdownDisposable as Disposable).isDisposed) {
                (mCountdownDisposable as Disposable).dispose()
            }
            mCountdownDisposable = null
        }
    }

    /**
     * Splits each value into two digits for the four digit views; for example, 22 minutes renders
     * "2","2" and 39 seconds renders "3","9".
     */
    private fun setCountDownTime() {
        findViewById<TextView>(R.id.tv_count_down1).text = (mMinute / 10).toString()
        findViewById<TextView>(R.id.tv_count_down2).text = (mMinute % 10).toString()
        findViewById<TextView>(R.id.tv_count_down3).text = (mSeconds / 10).toString()
        findViewById<TextView>(R.id.tv_count_down4).text = (mSeconds % 10).toString()
    }

    /**
     * Compares the cached remaining seconds with the whole seconds elapsed since the cached start
     * time. Example: a cache of 1359 with 600 s elapsed returns true; with 1400 s elapsed it
     * returns false and clears the cache. A zero or negative cache returns false and leaves the
     * cache as it is.
     */
    private fun canStartTime(): Boolean {
        var canStart = false

        val cacheSeconds = SimpleLocalCache.instance().cachedTaskCenterCountDownSeconds
        if (cacheSeconds > 0) {
            canStart = (cacheSeconds > (System.currentTimeMillis() - SimpleLocalCache.instance().cachedTaskCenterCountDownStartTime) / 1000)

            if (!canStart) {
                SimpleLocalCache.instance().clearCachedTaskCenterCountDownSeconds()
            }
        }

        return canStart
    }

    /**
     * A null response leaves the header count and the grid unchanged.
     */
    private fun loadCheckInList() {
        mCoinTaskApi.getCheckInList(bindToLifecycle(), object : DefaultCallback<List<CheckInEntity>>(this) {
            override fun onSuccess(response: List<CheckInEntity>?) {
                if (response != null) {
                    setCheckInDays(response)
                    bindCheckInList(response)
                }
            }
        })
    }

    /**
     * Builds text of the form prefix + count + "/" + list size + day suffix, for example count 3
     * of 7. The colour span covers only the last character before the slash, so for a two-digit
     * count only its final digit is coloured.
     */
    private fun setCheckInDays(checkInList: List<CheckInEntity>) {
        val spanDay = SpannableStringBuilder(getString(R.string.checked))
                .append(computeCheckInDay(checkInList).toString())

        val span = ForegroundColorSpan(resources.getColor(R.color.c51B98C))
        val spanLength = spanDay.length
        spanDay.setSpan(span, spanLength - 1, spanLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        findViewById<TextView>(R.id.tv_checked).text = spanDay.append("/" + checkInList.size + getString(R.string.day))
    }

    /**
     * Counts only the entries whose status is 1.
     */
    private fun computeCheckInDay(checkInEntitys: List<CheckInEntity>): Int {
        var checkInDay = 0

        checkInEntitys.forEach {
            if (it.status == 1) {
                checkInDay++
            }
        }

        return checkInDay
    }

    /**
     * Seven columns per row, so the entries wrap into rows of seven. The activity itself handles
     * item clicks.
     */
    private fun bindCheckInList(checkInList: List<CheckInEntity>) {
        showCoinNumWhenNotCheckIn(checkInList)

        findViewById<RecyclerView>(R.id.rv_check_in_record).layoutManager = GridLayoutManager(this, 7)

        val checkInRecordAdapter = CheckInRecordAdapter(checkInList)
        checkInRecordAdapter.onItemClickListener = this
        findViewById<RecyclerView>(R.id.rv_check_in_record).adapter = checkInRecordAdapter
    }

    /**
     * Flags only the first entry with status 2, mutating the entity before the adapter is built,
     * so the adapter sees the flag.
     */
    private fun showCoinNumWhenNotCheckIn(checkInList: List<CheckInEntity>) {
        for (entity in checkInList) {
            if (entity.status == 2) {
                entity.isShowCoinNum = true
                break
            }
        }
    }

    /**
     * Every item opens the check-in dialog; the position and the view are ignored.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        showCheckInDialog()
    }

    /**
     * Opens the dialog right away when the pre-check-in data is cached. Otherwise it fetches the
     * data first and opens the dialog only from onSuccess; a null response is still stored, so the
     * next call fetches again.
     */
    private fun showCheckInDialog() {
        val showDialog: () -> Unit = {
            CheckInSuccessDialog(this@TaskCenterActivity, mCheckInBeforeData, false)
                    .whenWatchedRewardVideoAction {
                        checkIn()
                        dismiss()
                    }.show()
        }

        if (mCheckInBeforeData == null) {
            mCoinTaskApi.checkInBefore(bindToLifecycle(), object : DefaultCallback<CheckInSuccessEntity.Other>(this) {
                override fun onSuccess(response: CheckInSuccessEntity.Other?) {
                    mCheckInBeforeData = response
                    showDialog()
                }
            })
        } else {
            showDialog()
        }
    }

    /**
     * A non-null success marks the activity's intent with IS_SIGN, so later task-list reloads do
     * not reopen the check-in dialog, and then refreshes the check-in grid.
     */
    private fun checkIn() {
        mCoinTaskApi.checkIn(bindToLifecycle(), object : DefaultCallback<CheckInSuccessEntity>(this) {
            override fun onSuccess(response: CheckInSuccessEntity?) {
                if (response != null) {
                    intent.putExtra(IS_SIGN, true)
                    showCheckInSuccessDialog(response.other)

                    loadCheckInList()
                }
            }
        })
    }

    /**
     * Reloads the task list when the reward video is viewed from the success dialog, so coin task
     * statuses refresh.
     */
    private fun showCheckInSuccessDialog(checkInSuccessEntity: CheckInSuccessEntity.Other?) {
        CheckInSuccessDialog(this, checkInSuccessEntity)
                .whenViewRewardVideo {
                    loadTaskList()
                }.show()
    }

    private fun loadTaskList() {
        mCoinTaskApi.getTaskList(bindToLifecycle(), object : DefaultCallback<TaskListEntity>(this) {
            override fun onSuccess(response: TaskListEntity?) {
                if (response != null) {
                    installTaskList(response)
                }
            }
        })
    }

    /**
     * For each group that is present, the old fragment is removed even when the new list is empty;
     * a null group leaves its existing fragment in place. New-user tasks are added before daily
     * tasks. commitAllowingStateLoss lets late network callbacks commit after the state has been
     * saved.
     */
    private fun installTaskList(taskListEntity: TaskListEntity) {
        val allTask = ArrayList<TaskEntity>()

        taskListEntity.new?.let {
            if (mNewUserTaskFragment != null) {
                supportFragmentManager.beginTransaction().remove(mNewUserTaskFragment!!).commitAllowingStateLoss()
                mNewUserTaskFragment = null
            }

            if (it.isNotEmpty()) {
                mNewUserTaskFragment = TaskFragment().apply {
                    arguments = createTaskBundle(this@TaskCenterActivity.getString(R.string.new_user_task), it)
                }
                supportFragmentManager.beginTransaction().add(R.id.ll_task_container, mNewUserTaskFragment!!).commitAllowingStateLoss()

                allTask.addAll(it)
            }
        }

        taskListEntity.day?.let {
            if (mDailyTaskFragment != null) {
                supportFragmentManager.beginTransaction().remove(mDailyTaskFragment!!).commitAllowingStateLoss()
                mDailyTaskFragment = null
            }

            if (it.isNotEmpty()) {
                mDailyTaskFragment = TaskFragment().apply {
                    arguments = createTaskBundle(this@TaskCenterActivity.getString(R.string.day_task), it)
                }
                supportFragmentManager.beginTransaction().add(R.id.ll_task_container, mDailyTaskFragment!!).commitAllowingStateLoss()

                allTask.addAll(it)
            }
        }

        // Both groups are merged so that the id-based side effects run once per task, whatever
        // group it is in.
        initTaskStatus(allTask)
    }

    /**
     * Runs on every task-list load, so for example id 6 reloads the check-in grid each time the
     * list is refreshed.
     */
    private fun initTaskStatus(tasks: List<TaskEntity>) {
        tasks.forEach {
            when (it.id) {
                2 -> {//填写邀请码任务
                    if (it.status == 2) {
                        showInvitationDialogWhenClipboardHasInvitationCode()
                    }
                }

                6 -> {//每日签到
                    loadCheckInList()

                    // The IS_SIGN extra suppresses opening the check-in dialog automatically; the
                    // Mine tab's check-in button (AUTO_CHECK_IN) signs in at once, on the first load.
                    if (!isSign()) {
                        // The auto-check-in extra is removed before checkIn runs, so a later
                        // reload falls back to the dialog path if signing in has not set IS_SIGN
                        // yet.
                        if (intent.getBooleanExtra(AUTO_CHECK_IN, false)) {
                            intent.removeExtra(AUTO_CHECK_IN)
                            checkIn()
                        } else {
                            showCheckInDialog()
                        }
                    }
                }

                11 -> {//时段奖励
                    // Only reveals the reward button while no countdown is showing; it never hides
                    // it.
                    if (findViewById<Group>(R.id.g_count_down).visibility != View.VISIBLE) {
                        findViewById<Group>(R.id.g_get_period_reward).visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * The flag is false unless the launcher or a successful checkIn put it on this intent.
     */
    private fun isSign(): Boolean {
        return intent.getBooleanExtra(IS_SIGN, false)
    }

    /**
     * 剪贴板中有邀请码且不是用户自己的邀请码时，弹出填写邀请码对话框并清空剪贴板
     */
    fun showInvitationDialogWhenClipboardHasInvitationCode(): Boolean {
        // Returns false when the clipboard service or its primary clip is unavailable.
        val clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager? ?: return false
        val clipData = clipboardManager.primaryClip ?: return false

        val clipboardInvitationCode = InvitationCodeDialog.getInviteCodeFromClipboard(clipData)
        val cachedInviteClipCode = SimpleLocalCache.instance().cachedUserInvitationCode

        // Skips codes equal to the user's own cached invitation code.
        if (!TextUtils.isEmpty(clipboardInvitationCode)
                && clipboardInvitationCode != cachedInviteClipCode) {
            mInputInviteCodeDialog.show(clipboardInvitationCode)
            // Overwrites the clipboard with empty text, so the same code does not trigger the
            // dialog again on the next reload.
            clipboardManager.primaryClip = ClipData.newPlainText("myInvitationCode", "")
            return true
        }

        return false
    }

    /**
     * The list must be an ArrayList of serializable entries because it travels through
     * putSerializable.
     */
    private fun createTaskBundle(taskName: String, taskResources: ArrayList<TaskEntity>): Bundle {
        return Bundle().apply {
            putString("taskName", taskName)
            putSerializable("taskResources", taskResources)
        }
    }

    /**
     * Public so that other components can scroll the task container back to the top.
     */
    fun toTop() {
        findViewById<NestedScrollView>(R.id.nsv_task_container).smoothScrollTo(0, 0)
    }

    private fun loadAdvertisement() {
        BannerAdvFragment.touchToHost(this, 50, "YOUR_GDT_BANNER_POS_ID")
    }

    /**
     * Reading the lazy dialog here creates it if it was never shown. The countdown is disposed
     * before the superclass tears down the activity.
     */
    override fun onDestroy() {
        mInputInviteCodeDialog.dismiss()

        disposeCountDownDisposable()
        super.onDestroy()
    }

    companion object {
        const val REQUEST_CODE = 101

        /**
         * Boolean intent extras read by isSign and initTaskStatus.
         */
        const val IS_SIGN = "isSign"
        const val AUTO_CHECK_IN = "autoCheckIn"
    }

}
