/*
 * Screen that gives R.layout.activity_advertisement to BasicActivity as its layout resource
 * through mLayoutRes and adds nothing of its own in onContentReady.
 */
package com.oblefen.nightnews.entrance.activity

import android.os.Bundle
import com.oblefen.nightnews.R
import com.oblefen.nightnews.basic.activity.BasicActivity

/**
 * <p>
 *     广告页面
 */
class AdvertisementActivity : BasicActivity() {

    override val mLayoutRes: Int
        get() = R.layout.activity_advertisement

    override fun onContentReady(savedInstanceState: Bundle?) {

    }

}
