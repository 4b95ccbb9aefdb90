/*
 * Shows the contact-us layout inside the title bar activity and adds no logic of its own.
 */
package com.oblefen.nightnews.mine.activity

import com.oblefen.nightnews.R
import com.oblefen.nightnews.basic.activity.TitleBarActivity

/**
 * 联系我们
 */
class ConnectUsActivity : TitleBarActivity(){

    override val mLayoutRes: Int = R.layout.activity_connect_us

}
