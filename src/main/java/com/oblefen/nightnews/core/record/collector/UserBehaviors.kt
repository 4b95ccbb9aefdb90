/*
 * Holds the event id strings that UserBehaviorCollector sends as the eventId argument of
 * MobclickAgent.onEvent, grouped into home-screen, personal-centre and advertisement events. Each
 * collect method uses exactly one of these constants, and a few of them always arrive with a
 * label. Because the analytics side groups counts by these exact strings, renaming a value starts
 * a new event and splits its counts from those already recorded.
 */
package com.oblefen.nightnews.core.record.collector

/**
 * <p>
 *     自定义统计参数
 */
object UserBehaviors {

    //首页界面统计
    const val VIEW_APP_OPEN = "AppOpen"
    /**
     * Always sent with the tapped tab's name as the label.
     */
    const val CLICK_MAIN_TAB = "BottomLabelBar"
    const val CLICK_NIGHT_MODEL  = "NightLive"
    /**
     * Sent with the news tab name as the label.
     */
    const val CLICK_NEWS_TAB = "News_TopClassification_ClickTab"
    /**
     * Sent with the video tab title, converted to a String, as the label.
     */
    const val CLICK_VIDEO_TAB = "Video_TopClassification_ClickTab"
    const val SLIDING_NEWS_FEED = "News_List_Sliding"
    const val CLICK_NEWS_DETAIL = "News_List_ClickContent"
    /**
     * Sent with a one-based position label such as "第1条".
     */
    const val CLICK_NEWS_DETAIL_FEED_RECOMMEND = "News_Content_ClickRecommendation"

    //登录界面统计
    const val CLICK_MINE_LOGIN = "PersonalCenter_Login"
    const val CLICK_LOGIN_MESSAGE = "PersonalCenter_Login_ShortMessage"
    const val CLICK_LOGIN_PASSWORD = "PersonalCenter_Login_AccountPassword"
    /**
     * Sent with the login type as the label, so a single id covers every login method outside SMS
     * and password.
     */
    const val CLICK_LOGIN_OTHER = "PersonalCenter_Login_WeChatQQ"

    /**
     * These personal-centre ids are sent without a label.
     */
    const val CLICK_NOTIFICATION = "PersonalCenter_MessageNotification"
    const val CLICK_VIEW_HISTORY = "PersonalCenter_BrowseRecords"
    const val VIEW_PERSONAL_INFO = "PersonalCenter_PersonalInfo"
    const val CLICK_VIEW_HISTORY_CLEAR = "PersonalCenter_BrowseRecords_Clear"
    const val CLICK_ABOUT_US = "PersonalCenter_AboutUs"
    const val CLICK_ABOUT_US_COMPANY_INTRODUCE = "PersonalCenter_AboutUs_CompanyProfile"
    const val CLICK_ABOUT_US_USER_PROTOCOL = "PersonalCenter_AboutUs_UserAgreements"
    const val CLICK_ABOUT_US_PRIVACY_POLICY = "PersonalCenter_AboutUs_PrivacyPolicy"

    const val CLICK_MINE_FEEDBACK = "PersonalCenter_Feedback"

    const val CLICK_MINE_CHECK_VERSION = "PersonalCenter_CheckForUpdates"
    const val CLICK_NEW_VERSION_TO_UPDATE = "PersonalCenter_CheckForUpdates_PopupClickUpgrade"

    const val CLICK_MINE_ACCOUNT_SAFELY = "PersonalCenter_AccountSecurity"
    const val CLICK_MINE_BIND_PHONE_NO = "PersonalCenter_AccountSecurity_PhoneNum"
    const val CLICK_MINE_UPDATE_PASSWORD = "PersonalCenter_AccountSecurity_Password"
    const val CLICK_MINE_BIND_WECAHT = "PersonalCenter_AccountSecurity_WeChat"
    const val CLICK_MINE_BIND_QQ = "PersonalCenter_AccountSecurity_QQ"
    const val CLICK_MINE_ACCOUNT_DESTRUCT = "PersonalCenter_AccountSecurity_AccountWriteOff"

    const val CLICK_MINE_CLEAR_CACHE = "PersonalCenter_AccountSecurity_ClearCaching"
    //广告相关统计
    const val CLICK_SPLASH_ADV = "Advertisement_1_AppOpen"
    const val CLICK_SPLASH_ADV_FEEDS = "Advertisement_3_NewsList_Feed"
    const val CLICK_SPLASH_ADV_FEED_DETAIL = "Advertisement_5_NewsContent_BigPicture"
    const val CLICK_SPLASH_ADV_MINE_BANNER = "Advertisement_7_PersonalCenter_Banner"

}
