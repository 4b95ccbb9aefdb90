/*
 * A paged list of notification messages, with page counters and a status telling whether any
 * unread message exists.
 */
package com.oblefen.nightnews.mine.model

data class NotificationEntity(
    var total: Int, var per_page: Int, var current_page: Int, var last_page: Int, var status: Int,
    var data: MutableList<MessageEntity>
) {
    companion object {
        const val STATUS_HAS_UNREAD = 1
        const val STATUS_NO_UNREAD = 2
    }

    data class MessageEntity(
        var id: Int,
        var logo: String,
        var msg: String,
        var create_time: Long,
        var status: Int,//1未读 2已读
        var user_id: Int
    ) {
        companion object {
            /**
             * Message status values match the field's own comment: 1 unread, 2 read.
             */
            const val STATUS_UNREAD = 1
            const val STATUS_READ = 2
        }
    }
}
