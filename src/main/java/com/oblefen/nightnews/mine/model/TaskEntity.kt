/*
 * One reward task. It is Serializable so a task can be passed whole. Its companion constants name
 * known task ids, completion states and task groups.
 */
package com.oblefen.nightnews.mine.model

import java.io.Serializable

data class TaskEntity(
    var id: Int,
    var name: String,
    var type: Int,
    var logo: String,
    var smalllogo: String,
    var content: String,
    var status: Int, //1已完成 2未完成
    var integral: Int,
    var sort: Int
) : Serializable {
    companion object {
        /**
         * These constants are meant to be compared with the id field. No constant here covers ids
         * 14 or 15.
         */
        const val TASK_ID_INVITE_FRIEND_FIRST = 1
        const val TASK_ID_INPUT_INVITATION_CODE = 2
        const val TASK_ID_READ_FEEDS_FIRST = 3
        const val TASK_ID_EXCHANGE_FIRST = 4
        const val TASK_ID_LUCKY_SEVEN_DAYS_NEW_USER = 5

        const val TASK_ID_CHECK_IN = 6
        const val TASK_ID_INVITE_FRIEND = 7
        const val TASK_ID_READ_FEEDS = 8
        const val TASK_ID_READ_FEEDS_AFTER_5_MINUTE = 9
        const val TASK_ID_BEST_FEEDBACK = 10
        // 时段奖励
        const val TASK_ID_PERIOD_REWARD = 11
        const val TASK_ID_READ_FEEDS_AFTER_30_MINUTE = 12
        const val TASK_ID_READ_FEEDS_AFTER_60_MINUTE = 13
        const val TASK_ID_WHAT_VIDEO = 16

        /**
         * Completion values for status match its comment: 1 completed, 2 not completed.
         */
        const val STATUS_COMPLETED = 1
        const val STATUS_UNCOMPLETE = 2

        /**
         * Group codes for new-user tasks and daily tasks.
         */
        const val TASK_NEW = 0
        const val TASK_DAY = 1
    }

}
