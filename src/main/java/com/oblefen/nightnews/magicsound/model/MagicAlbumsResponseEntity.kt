/*
 * Holds one albums response as plain data: a list of sheets plus one paged block of sound entries.
 * Each sound entry also carries a mutable playState. Only the sheet type is Serializable.
 */
package com.oblefen.nightnews.magicsound.model

import java.io.Serializable

data class MagicAlbumsResponseEntity(
        var sheet: List<SheetEntity>,
        var sound: SoundInfoEntity
) {

    data class SheetEntity(
            var id: Int,
            var title: String,
            var cover: String,
            var describe: String,
            var user_id: Int,
            var jc: String = "",
            var user_nickname: String,
            var avatar: String,
            var collection_status: Int = 0,
            var is_check: Int = 0,
            var m_id: Int = 0,
            var count: Int
    ) : Serializable {
        companion object {
            /**
             * The check and collection constants start at 1, so a field left at its default 0
             * matches neither state.
             */
            const val CHECK_STATUS_CHECKED = 1
            const val CHECK_STATUS_UNCHECKED = 2

            const val COLLECTION_STATUS_NOT_SUBSCRIBE = 1
            const val COLLECTION_STATUS_SUBSCRIBE = 2
        }
    }


    /**
     * current_page and last_page are Int, but per_page is a String, so page-size arithmetic needs
     * a conversion first.
     */
    data class SoundInfoEntity(
            var total: Int,
            var per_page: String,
            var current_page: Int,
            var last_page: Int,

            var data: MutableList<SoundEntity>
    ) {

        /**
         * playState starts at PLAY_STATE_STOP, and because it is a var it can be changed in place
         * on a list item.
         */
        data class SoundEntity(
                /**
                 * playState:用来处理播放状态
                 */
                var id: Int,
                var title: String,
                var cover: String,
                var video_url: String,
                var duration: String,
                var type_name: String = "",
                var collection_status: Int = 0,
                var count: Int = 0,
                var m_id: Int = 0,
                var s_id: Int = 0,
                var playState: Int = 0//0代表停止，1代表播放中，2代表暂停
        ) {
            companion object {
                /**
                 * Like the sheet constants, these are 1 and 2, so the default collection_status of
                 * 0 matches neither.
                 */
                const val COLLECTION_STATUS_NOT_COLLECTION = 1
                const val COLLECTION_STATUS_COLLECTIONTED = 2

                /**
                 * 播放状态
                 */
                const val PLAY_STATE_STOP = 0//停止状态
                const val PLAY_STATE_PLAYING = 1//播放中
                const val PLAY_STATE_PAUSE = 2//播放暂停


            }

        }
    }
}
