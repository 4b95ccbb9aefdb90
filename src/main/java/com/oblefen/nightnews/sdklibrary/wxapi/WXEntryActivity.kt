package com.oblefen.nightnews.sdklibrary.wxapi

import com.umeng.socialize.weixin.view.WXCallbackActivity

/** 微信登录或者是分享处理 */
class WXEntryActivity: WXCallbackActivity()
