/*
 * Shows a list of notification messages, with the nested fragment and adapter doing the work. The
 * fragment first fills its adapter from a message list passed in the activity's intent. It then
 * pages more messages in from CoinTaskApi on load-more, since refresh is turned off. Tapping an
 * unread message asks the server to mark it read, and on success flips its status so the adapter
 * redraws its icon.
 */
package com.oblefen.nightnews.mine.activity

import android.os.Bundle
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.oblefen.nightnews.R
import com.oblefen.nightnews.basic.activity.TitleBarActivity
import com.oblefen.nightnews.basic.fragment.ListFragment
import com.oblefen.nightnews.core.network.exception.RequestException
import com.oblefen.nightnews.core.network.observer.DefaultCallback
import com.oblefen.nightnews.mine.model.CoinTaskApi
import com.oblefen.nightnews.mine.model.NotificationEntity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class NotificationActivity : TitleBarActivity() {

    override val mLayoutRes: Int = R.layout.activity_notification

    override fun onContentReady(savedInstanceState: Bundle?) {
        super.onContentReady(savedInstanceState)
        setTitleBarTitle(R.string.message_notification)
        visibleUnderLine(true)
    }

    class NotificationFragment : ListFragment<NotificationEntity.MessageEntity>(), BaseQuickAdapter.OnItemClickListener {

        override val mEnableRefresh: Boolean = false

        override fun createAdapter(): BaseQuickAdapter<NotificationEntity.MessageEntity, BaseViewHolder> {
            var items = mutableListOf<NotificationEntity.MessageEntity>()
            // Messages from the intent come first, and the extra is ignored unless it is a List of
            // MessageEntity. If the refresh layout already exists, the first server page is
            // requested here and appended when it arrives.
            activity?.let {
                (it.intent.getSerializableExtra(MESSAGES) as? List<NotificationEntity.MessageEntity>)?.let {
                    if (!it.isEmpty()) {
                        items.addAll(it)
                    }
                }
                mRefreshLayout?.let {
                    onLoadMore(it)
                }
            }
            return NotificationAdapter(items).apply {
                setOnItemClickListener(this@NotificationFragment)
            }
        }

        private val mCoinTaskApi: CoinTaskApi by lazy {
            CoinTaskApi()
        }

        private var mPageSize: Int = 20
        /**
         * Index of the last page fetched, where 0 means none yet, so the first request asks for
         * page 1.
         */
        private var mPageIndex: Int = 0

        override fun onLoadMore(refreshLayout: RefreshLayout) {
            // The index is raised before the call and lowered again on an empty page or a failure,
            // so the next load-more retries the same page. For example, index 2 requests page 3,
            // and an empty reply sets it back to 2.
            mCoinTaskApi.getNotifications(mPageSize, ++mPageIndex, bindToLifecycle(), object : DefaultCallback<NotificationEntity>() {
                override fun onSuccess(response: NotificationEntity?) {
                    val data = response?.data
                    if (data != null && !data.isEmpty()) {
                        bindMessages(data)
                    } else {
                        mPageIndex--
                    }
                    refreshLayout.finishLoadMore()
                }

                override fun onFailed(ex: RequestException) {
                    super.onFailed(ex)
                    --mPageIndex
                    refreshLayout.finishLoadMore()
                }
            })
        }

        private fun bindMessages(messages: List<NotificationEntity.MessageEntity>) {
            mAdapter.addData(messages)
        }

        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
            (adapter.getItem(position) as NotificationEntity.MessageEntity).apply {
                // Status 1 marks an unread message, and only those trigger a server call.
                if (status == 1) {
                    readMessage(position, id)
                }
            }
        }

        private fun readMessage(position: Int, messageId: Int) {
            mCoinTaskApi.markReadMessage(messageId, bindToLifecycle(), object : DefaultCallback<String>() {
                override fun onSuccess(response: String?) {
                    readMessageByItemPosition(position)
                }
            })
        }

        private fun readMessageByItemPosition(position: Int) {
            (mAdapter.getItem(position) as? NotificationEntity.MessageEntity)?.let {
                // The adapter checks for status 2 to show the read icon, and the whole list is
                // redrawn.
                it.status = 2
                mAdapter.notifyDataSetChanged()
            }
        }

        class NotificationAdapter(messages: List<NotificationEntity.MessageEntity>) :
                BaseQuickAdapter<NotificationEntity.MessageEntity, BaseViewHolder>(
                        R.layout.item_mine_notification,
                        messages) {

            override fun convert(helper: BaseViewHolder, item: NotificationEntity.MessageEntity) {
                helper.setImageResource(R.id.iv_message_status,
                        if (item.status == 2) R.mipmap.img_notification_readed
                        else R.mipmap.img_notification_unread)
                helper.setText(R.id.tv_message, item.msg)
                helper.setText(R.id.tv_read_time, parseDatetime(item.create_time))
                // The divider shows on every row except the last, so with 5 items the row at
                // position 4 hides it.
                helper.setVisible(R.id.v_split, helper.layoutPosition != itemCount - 1)
            }

            private fun parseDatetime(datetime: Long): String {
                val instance = Calendar.getInstance()
                val currentDay = instance.get(Calendar.DAY_OF_YEAR)
                val currentYear = instance.get(Calendar.YEAR)
                // create_time is in seconds, so it is scaled to milliseconds. Today's day and year
                // are read before the Calendar is moved.
                instance.time = java.util.Date(datetime * 1000)
                val day = instance.get(Calendar.DAY_OF_YEAR)
                val year = instance.get(Calendar.YEAR)
                // The same day this year shows only "HH:mm", and another day this year shows
                // "MM-dd HH:mm". An earlier year shows "yyyy-MM-dd HH:mm", and any later year gets
                // an empty pattern.
                return SimpleDateFormat(
                        if (day == currentDay && year == currentYear) "HH:mm" else if (year == currentYear) "MM-dd HH:mm" else if (year < currentYear) "yyyy-MM-dd HH:mm" else "",
                        Locale.getDefault()).format(instance.time)
            }
        }
    }

    companion object {
        const val MESSAGES = "messages"
    }
}
