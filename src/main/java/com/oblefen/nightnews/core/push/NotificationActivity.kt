/*
 * Receives a clicked push message from the Umeng push SDK. It parses the "body" extra as JSON into
 * a UMessage and hands its custom payload to NotificationHandler for routing.
 */
package com.oblefen.nightnews.core.push

import android.content.Intent
import android.text.TextUtils

import com.umeng.message.UmengNotifyClickActivity
import com.umeng.message.entity.UMessage
import com.oblefen.nightnews.core.record.NNLogger

import org.json.JSONObject

/**
 * 类描述：推送 详情页
 */
class NotificationActivity : UmengNotifyClickActivity() {
    private val tag = "NotificationActivity"
    private val mNotificationHandler: NotificationHandler by lazy {
        NotificationHandler()
    }

    public override fun onMessage(intent: Intent) {
        super.onMessage(intent)
        val body = intent.getStringExtra("body")
        if (!TextUtils.isEmpty(body)) {
            NNLogger.d(tag, "handle message: $body")
            var msg: UMessage? = null

            try {
                // A body that is not valid JSON leaves msg null, and the activity is then not
                // finished here.
                msg = UMessage(JSONObject(body))
            } catch (ignore: Exception) {
            }

            if (msg != null) {
                mNotificationHandler.handleAction(applicationContext, msg.custom)
                finish()
            }
        }
    }
}
