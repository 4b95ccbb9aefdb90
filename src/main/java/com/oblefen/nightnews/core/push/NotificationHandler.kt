/*
 * Routes push and deep-link actions to app screens. A JSON payload's "type" selects a target; "id"
 * or "url" supply its argument. Each open method starts an activity from a plain Context.
 */
package com.oblefen.nightnews.core.push

import android.content.Context
import android.content.Intent
import android.text.TextUtils

import com.umeng.message.UmengNotificationClickHandler
import com.umeng.message.entity.UMessage
import com.oblefen.nightnews.MainActivity
import com.oblefen.nightnews.basic.activity.WebActivity
import com.oblefen.nightnews.core.record.NNLogger
import com.oblefen.nightnews.entrance.activity.SplashActivity
import com.oblefen.nightnews.news.activity.FeedDetailActivity

import org.json.JSONObject

/**
 * 类描述：推送信息处理
 */
class NotificationHandler : UmengNotificationClickHandler() {
    private var tag = "NotificationHandler"
    /**
     * The SDK calls this for custom-action clicks; NotificationActivity reaches handleAction
     * directly.
     */
    override fun dealWithCustomAction(context: Context, msg: UMessage) {
        NNLogger.d(tag, "customer action is:" + msg.custom)
        handleAction(context, msg.custom)
    }

    fun handleAction(applicationContext: Context, message: String) {
        if (!TextUtils.isEmpty(message)) {
            var responseObj: JSONObject? = null
            try {
                //取自定义数据
                responseObj = JSONObject(message)
            } catch (ignore: Exception) {
            }

            if (responseObj != null) {
                val entity: NotificationEntity = NotificationEntity()
                // Missing keys fall back to defaults. A missing "type" gives 0, which matches no
                // case, so nothing opens. A missing "id" gives -1, which the id-based openers
                // reject. A missing "url" gives "", which openH5WithUrl rejects.
                entity.type = responseObj.optInt("type")
                entity.id = responseObj.optInt("id", -1)
                entity.url = responseObj.optString("url")

                when (entity.type) {
                    NotificationEntity.TYPE_JUMP_TO_HOME_PAGE ->  // 主页面
                        openHomePage(applicationContext)
                    NotificationEntity.TYPE_JUMP_TO_HOME_PAGE_AND_SELECT_TYPE ->  // 主页面,资讯，且选中对应的频道
                        openHomePageWithNewsType(applicationContext, entity.id)

                    NotificationEntity.TYPE_JUMP_TO_NEWS_DETAIL ->  // 资讯详情页
                        openNewsDetailWithId(applicationContext, entity.id)
                    NotificationEntity.TYPE_JUMP_TO_TREE_HOLE ->  // 树洞列表
                        openTreeHole(applicationContext)
                    NotificationEntity.TYPE_JUMP_TO_MAGIC_SOUND ->  // 魔法声波
                        openMagicSound(applicationContext)
                    NotificationEntity.TYPE_JUMP_TO_H5 ->  // h5链接
                        openH5WithUrl(applicationContext, entity.url)
                    else -> {
                    }
                }
            }
        }
    }

    //打开h5内容
    fun openH5WithUrl(applicationContext: Context, url: String) {
        // An empty URL is ignored, so a push with type 1 and no "url" opens nothing.
        if (TextUtils.isEmpty(url)) {
            return
        }
        NNLogger.d(tag, "open h5 with url:$url")
        val intent = Intent(applicationContext, WebActivity::class.java)
        intent.putExtra("webUrl", url)
        // A new task is required because the callers may pass an application context, which cannot
        // start an activity otherwise.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        applicationContext.startActivity(intent)
    }

    //打开首页
    fun openHomePage(applicationContext: Context) {
        NNLogger.d(tag, "open home page")
        // The plain home route starts from the splash screen, unlike the other routes, which
        // target MainActivity directly.
        val mainIntent = Intent(applicationContext, SplashActivity::class.java)
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        applicationContext.startActivity(mainIntent)
    }

    //打开首页，制定内容
    fun openHomePageWithNewsType(applicationContext: Context, typeId: Int) {
        // Only ids of 0 or more open the screen; the -1 default for a missing "id" is dropped.
        if (typeId > -1) {
            NNLogger.d(tag, "open home page with typeId:$typeId")
            val mainIntent = Intent(applicationContext, MainActivity::class.java)
            mainIntent.putExtra("defaultSelectFeedItem", typeId)
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            applicationContext.startActivity(mainIntent)
        }
    }

    //打开资讯详情
    fun openNewsDetailWithId(applicationContext: Context, detailId: Int) {
        if (detailId > -1) {
            NNLogger.d(tag, "open news detail with detailId:$detailId")
            val detailIntent = Intent(applicationContext, FeedDetailActivity::class.java)
            detailIntent.putExtra("feedId", detailId)
            detailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            applicationContext.startActivity(detailIntent)
        }
    }

    //打开树洞
    fun openTreeHole(applicationContext: Context) {
        NNLogger.d(tag, "open tree hole")
        val intent = Intent(applicationContext, MainActivity::class.java)
        // MainActivity receives module index 2 here and 1 for the magic sound route.
        intent.putExtra("defaultSelectModule", 2)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        applicationContext.startActivity(intent)
    }

    //打开魔法声波
    fun openMagicSound(applicationContext: Context) {
        NNLogger.d(tag, "open magic sound")
        val intent = Intent(applicationContext, MainActivity::class.java)
        intent.putExtra("defaultSelectModule", 1)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        applicationContext.startActivity(intent)
    }

    //自定义数据格式
    class NotificationEntity {
        companion object {
            /**
             * 跳转到应用主页
             */
            const val TYPE_JUMP_TO_HOME_PAGE = 2
            /**
             * 跳转到应用主页，并且进入指定的资讯tab页
             */
            const val TYPE_JUMP_TO_HOME_PAGE_AND_SELECT_TYPE = 3
            /**
             * 跳转到h5链接
             */
            const val TYPE_JUMP_TO_H5 = 1
            /**
             * 跳转到资讯详情页，且不进入指定的资讯tab页
             */
            const val TYPE_JUMP_TO_NEWS_DETAIL = 4

            /**
             * 跳转到树洞
             */
            const val TYPE_JUMP_TO_TREE_HOLE = 6

            /**
             * 跳转到魔法声波
             */
            const val TYPE_JUMP_TO_MAGIC_SOUND = 7
        }

        /**
         * These fields start at -1 and "", which are the same sentinels the open methods reject.
         */
        var type = -1
        var id = -1
        var url = ""
    }

}
