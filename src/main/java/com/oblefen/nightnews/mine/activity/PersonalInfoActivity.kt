/*
 * Fills a profile form from the locally cached user and calls
 * UserBehaviorCollector.collectPersonalInfoViewCount each time its content becomes ready.
 */
package com.oblefen.nightnews.mine.activity

import android.os.Bundle
import android.text.TextUtils
import android.widget.EditText

import com.oblefen.nightnews.R
import com.oblefen.nightnews.basic.activity.HasBackActivity
import com.oblefen.nightnews.core.cache.sp.SimpleLocalCache
import com.oblefen.nightnews.core.helper.imageloader.ImageLoader
import com.oblefen.nightnews.core.record.collector.UserBehaviorCollector

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PersonalInfoActivity : HasBackActivity() {

    override val mLayoutRes: Int = R.layout.activity_personal_info

    override fun onContentReady(savedInstanceState: Bundle?) {
        super.onContentReady(savedInstanceState)
        initViewData()
        // This call must come after initViewData so that a cached avatar replaces the default
        // image rather than being replaced by it. When there is no cached user, every field keeps
        // its layout default.
        showCachedUserData()

        UserBehaviorCollector.collectPersonalInfoViewCount()
    }

    private fun initViewData() {
        setTitleBarTitle(R.string.personal_info)
        ImageLoader.loadCircleImgToView(
                R.drawable.umeng_socialize_share_web,
                findViewById(R.id.iv_user_head))
    }

    private fun showCachedUserData() {
        val cacheUser = SimpleLocalCache.instance().cachedUser
        if (cacheUser != null) {
            if (!TextUtils.isEmpty(cacheUser.avatar)) {
                ImageLoader.loadCircleImgToView(cacheUser.avatar, findViewById(R.id.iv_user_head))
            }
            if (!TextUtils.isEmpty(cacheUser.user_nickname)) {
                findViewById<EditText>(R.id.et_user_name).setText(cacheUser.user_nickname)
            }

            // A value of 0 maps to the lady string, 1 maps to the man string, and any other value
            // maps to the undefined string.
            val sex = when (cacheUser.sex) {
                0 -> R.string.gender_lady
                1 -> R.string.gender_man
                else -> R.string.undefind
            }
            findViewById<EditText>(R.id.et_user_gender).setText(sex)

            // The birthday is read as milliseconds since the epoch and formatted in the default
            // time zone. A value of 0 or less shows the undefined string instead of a date.
            val birthday = if (cacheUser.birthday > 0) {
                SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                        .format(Date(cacheUser.birthday))
            } else {
                resources.getString(R.string.undefind)
            }
            findViewById<EditText>(R.id.et_user_age).setText(birthday)
        }
    }
}
