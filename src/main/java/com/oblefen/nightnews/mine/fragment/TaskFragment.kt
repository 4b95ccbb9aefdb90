/*
 * Shows a list of tasks handed in through the fragment arguments and turns a tap on a task into
 * the action that matches its id. onContentReady reads an optional heading and a serializable task
 * list from the arguments, then attaches a TaskAdapter with this fragment as the child-click
 * listener. Some task ids open a dialog or another activity, and some finish the host activity
 * with RESULT_OK. The new-user and video tasks call the coin API, and when the reward list is not
 * empty they set the task's status to 1 and redraw the list. Several branches cast the host
 * activity to TaskCenterActivity or BasicActivity.
 */
package com.oblefen.nightnews.mine.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.oblefen.nightnews.MainActivity
import com.oblefen.nightnews.R
import com.oblefen.nightnews.basic.activity.BasicActivity
import com.oblefen.nightnews.basic.fragment.BasicFragment
import com.oblefen.nightnews.basic.widget.dialog.DefaultHttpProgress
import com.oblefen.nightnews.core.advertisement.GDTAdvertisementService
import com.oblefen.nightnews.core.helper.imageloader.ImageLoader
import com.oblefen.nightnews.core.network.observer.DefaultCallback
import com.oblefen.nightnews.mine.activity.ExchangeActivity
import com.oblefen.nightnews.mine.activity.FeedbackActivity
import com.oblefen.nightnews.mine.activity.TaskCenterActivity
import com.oblefen.nightnews.mine.model.CoinTaskApi
import com.oblefen.nightnews.mine.model.IntegralEntity
import com.oblefen.nightnews.mine.model.TaskEntity
import com.oblefen.nightnews.mine.widget.dialog.InvitationCodeDialog
import com.oblefen.nightnews.mine.widget.dialog.Lucky7DaysForNewUserDialog

import java.lang.ref.WeakReference

class TaskFragment : BasicFragment(), BaseQuickAdapter.OnItemChildClickListener {

    override val mLayoutRes = R.layout.fragment_task

    companion object {

        /**
         * Bundle keys read in onContentReady: the heading text, and the task list, which must be
         * stored as a Serializable List of TaskEntity.
         */
        const val TASK_NAME = "taskName"
        const val TASK_SOURCES = "taskResources"


    }

    override fun onContentReady(savedInstanceState: Bundle?) {

        arguments?.let { bundle ->


            bundle.getString(TASK_NAME).let {

                // A null or empty name leaves the layout's own heading text in place.
                if (!TextUtils.isEmpty(it)) {

                    view!!.findViewById<TextView>(R.id.tv_day_task_text).text = it

                }

            }

            bundle.getSerializable(TASK_SOURCES)?.let {

                // The cast is unchecked: it checks only that the value is a List, so an element
                // that is not a TaskEntity fails later, when the adapter binds that row.
                @Suppress("UNCHECKED_CAST")
                it as List<TaskEntity>

                view!!.findViewById<RecyclerView>(R.id.rv_day_task).run {

                    layoutManager = LinearLayoutManager(this@TaskFragment.context)
                }

                view!!.findViewById<RecyclerView>(R.id.rv_day_task).run {
                    adapter = TaskAdapter(it).apply {
                        setOnItemChildClickListener(this@TaskFragment)//处理点击事件
                    }
                }
            }
        }
    }


    private val mCoinTaskApi: CoinTaskApi  by lazy {
        CoinTaskApi()
    }

    /**
     * Taps on tasks with any status other than 2, or with an id not matched below, are ignored.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        with(adapter.getItem(position) as TaskEntity) {

            // 2：待完成
            if (status == 2) {

                when (id) {

                    1, 7 -> {// 1、邀请码任务  7、发送邀请码
                        InvitationCodeDialog(activity).show()
                    }
                    2 -> {//输入邀请码
                        inputInvitationCodeTask()
                    }
                    // The host activity returns RESULT_OK with an Intent naming MainActivity and
                    // closes, which leaves the next step to whichever activity started it.
                    3, 8, 9, 12, 13 -> {//看新闻任务 --// 分享收藏评论-阅读外网任务-每周签到加金币
                        with(activity) {
                            this?.setResult(Activity.RESULT_OK, Intent(this, MainActivity::class.java))//设置返回数据
                            this?.finish()//关闭当前页面
                        }

                    }
                    4 -> { //去兑换
                        startActivity(ExchangeActivity::class.java)
                    }
                    5 -> {// 新人好运7天
                        lucky7DaysWhenNewUserTask(this)
                    }
                    16 -> {// 看视频任务
                        watchVideo(this)
                    }
                    // Scrolls the host to its top; the cast throws if the host is not a
                    // TaskCenterActivity.
                    6, 11 -> {//绑定手机任务
                        if (status == 2)
                        with(activity) {
                            (this as TaskCenterActivity?)?.toTop()
                        }
                    }
                    10 -> {//用户反馈
                        startActivity(FeedbackActivity::class.java)
                    }
                }
            }

        }
    }

    private fun inputInvitationCodeTask() {
        activity?.let {

            with(it as TaskCenterActivity) {

                // If that call returns false, the manual input dialog opens with an empty initial
                // code instead.
                if (!showInvitationDialogWhenClipboardHasInvitationCode()) {
                    mInputInviteCodeDialog.show("")
                }
            }
        }
    }

    /**
     * Reports the lucky-7-days task as done. A null or empty reward list changes nothing;
     * otherwise the dialog shows the first entry's integral and the row is marked completed.
     * bindToLifecycle ties the request to this fragment's lifecycle.
     */
    private fun lucky7DaysWhenNewUserTask(itemData:TaskEntity) {
        CoinTaskApi().uploadLuck7DaysComplete(bindToLifecycle(), object : DefaultCallback<List<IntegralEntity>>(activity as BasicActivity?) {
            override fun onSuccess(response: List<IntegralEntity>?) {
                response?.let { list ->

                    if (list.isNotEmpty()) {
                        this@TaskFragment.activity?.let {
                            Lucky7DaysForNewUserDialog(it as BasicActivity, list[0].integral).show()
                            refreshTaskStatusOnComplete(itemData)
                        }
                    }
                }
            }
        })
    }

    /**
     * A progress dialog stays up while the reward video loads and is dismissed when the video
     * shows or loading fails. Only the watched-to-the-end callback uploads completion; the
     * non-null cast throws if the fragment has no TaskCenterActivity host.
     */
    private fun watchVideo(itemData: TaskEntity) {
        (activity as TaskCenterActivity).also { activity ->

            val progress = DefaultHttpProgress(activity)
            progress.show()

            val reference = WeakReference(activity)

            GDTAdvertisementService().loadRewardVideo(reference.get()).whenRewardVideoShow {
                        progress.dismiss()
                    }
                    .whenWatchedRewardVideo {
                        uploadVideoFinished(itemData)
                    }.whenLoadRewardVideoError {
                        progress.dismiss()
                        toast(it)
                    }

        }
    }

    /**
     * 上传看视频完成
     */
    private fun uploadVideoFinished(itemData:TaskEntity) {
        // Follows the same flow as the new-user task, but uses the shared lazy mCoinTaskApi. A
        // non-empty list marks the row completed and toasts the first entry's integral through the
        // prompt string.
        mCoinTaskApi.uploadWatchRewardVideo(bindToLifecycle(), object : DefaultCallback<List<IntegralEntity>>(activity as TaskCenterActivity?) {
            override fun onSuccess(response: List<IntegralEntity>?) {
                response?.let { list ->

                    if (list.isNotEmpty()) {

                        // 刷新状态
                        refreshTaskStatusOnComplete(itemData)

                        this@TaskFragment.activity?.also {
                            (it as TaskCenterActivity).toast(it.getString(R.string.prompt_read_feeds_get_coin, list[0].integral.toString()))
                        }
                    }
                }
            }
        })
    }

    /**
     * 任务完成刷新列表
     */
    private fun refreshTaskStatusOnComplete(itemData:TaskEntity) {
        // 1：已完成
        itemData.status = 1
        //刷新布局
        view!!.findViewById<RecyclerView>(R.id.rv_day_task).adapter?.notifyDataSetChanged()
    }

    /**
     * Binds each TaskEntity to one row. Status 1 gives the completed label, background and grey
     * coin text, and any other status gives the to-complete look. Because the status view is
     * enabled only for status 2, a status other than 1 or 2 looks incomplete but stays disabled.
     */
    class TaskAdapter(dayTaskEntitys: List<TaskEntity>) : BaseQuickAdapter<TaskEntity, BaseViewHolder>(R.layout.item_task_center_day_task, dayTaskEntitys) {

        /**
         * Only the view with id tv_status_shader is registered for child clicks, so taps on that
         * view alone reach onItemChildClick. The split line is shown while layoutPosition <
         * itemCount - 1: with 3 rows, positions 0 and 1 show it and position 2 hides it.
         */
        override fun convert(helper: BaseViewHolder, item: TaskEntity) {

            if (!TextUtils.isEmpty(item.logo)) {

                val logo = item.logo
                val view = helper.getView<View>(R.id.iv_image)

                ImageLoader.loadImgToView(logo, view as ImageView)
            }

            // 标题
            helper.setText(R.id.tv_task_name, item.name)
            // 描述
            helper.setText(R.id.tv_task_description, item.content)
            // 状态
            helper.setText(R.id.tv_task_status, mContext.getString(if (item.status == 1)  R.string.completed else R.string.to_complete))
            helper.setBackgroundRes(R.id.tv_task_status, if (item.status == 1)  R.drawable.shape_bg_task_center_task_complete_status_completed else R.drawable.shape_bg_task_center_task_complete_status_incomplete)
            helper.setEnabled(R.id.tv_task_status, item.status == 2)

            // 金币奖励
            helper.setTextColor(R.id.tv_task_integral, mContext.resources.getColor(if (item.status == 1) R.color.cDADADA else R.color.cFFA200))
            // An integral of 10 shows as "+10".
            helper.setText(R.id.tv_task_integral, "+" + item.integral)

            //分割线
            helper.setGone(R.id.v_split, helper.layoutPosition < itemCount - 1)

            //点击事件

            helper.addOnClickListener(R.id.tv_status_shader)

        }
    }


}
