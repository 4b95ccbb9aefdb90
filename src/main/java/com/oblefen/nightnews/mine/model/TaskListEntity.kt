/*
 * Tasks split into new-user and daily lists; either list may be null.
 */
package com.oblefen.nightnews.mine.model

data class TaskListEntity(
    var new: ArrayList<TaskEntity>?,//新手任务
    var day: ArrayList<TaskEntity>?//每日任务
)
