/*
 * Reports user actions as custom analytics events through MobclickAgent, one public method per
 * screen action. Each method picks a fixed event id from UserBehaviors and hands it, sometimes
 * with a label string, to the private collect. collect chooses the labelled or unlabelled onEvent
 * overload and then writes a debug line through NNLogger, which only appears when logging is
 * enabled. install must run before any collect method, because every event reads the stored
 * context.
 */
package com.oblefen.nightnews.core.record.collector

import android.content.Context
import android.text.TextUtils
import com.umeng.analytics.MobclickAgent
import com.oblefen.nightnews.core.record.NNLogger

/**
 * <p>
 *     用户行为数据记录类
 */
object UserBehaviorCollector {

    private const val TAG = "UserBehaviorCollector"

    /**
     * Lateinit and set only by install, so any collect call made before install throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var context: Context

    /**
     * Pass the application context: it is held by this object for the whole process and given to
     * every onEvent call, so an activity context would stay referenced.
     */
    fun install(applicationContext: Context) {
        this.context = applicationContext
    }

    /**首页相关统计**/

    /**
     * 打开App界面统计
     * @param loginState 是否登录
     */
    fun collectOpenSplashCount(loginState: String) {
        // The login state goes out as the event label; an empty string sends the bare event
        // instead, as collect shows.
        collect(UserBehaviors.VIEW_APP_OPEN, loginState)
    }

    /**
     * 点击首页底部导航自动统计
     * @param tabName 页面名称
     */
    fun collectMainTabClickCount(tabName: String) {
        // The tab name becomes the label, so each tab is counted separately under the one
        // CLICK_MAIN_TAB id.
        collect(UserBehaviors.CLICK_MAIN_TAB, tabName)
    }

    /**
     * 进入夜模式界面统计
     */
    fun collectNightModeViewCount() {
        collect(UserBehaviors.CLICK_NIGHT_MODEL)
    }

    /**
     * 点击新闻分类列表某个Tab统计
     * @param tabName Tab名称
     */
    fun collectNewsTypeTabClickCount(tabName: String) {
        collect(UserBehaviors.CLICK_NEWS_TAB, tabName)
    }

    /**
     * 点击视频分类Tab统计
     * @param tabName Tab名称
     */
    fun collectVideoTypeClickCount(tabName: CharSequence) {
        // Converted because collect takes a String; a tab title passed as CharSequence becomes its
        // plain text.
        collect(UserBehaviors.CLICK_VIDEO_TAB, tabName.toString())
    }

    /**
     * 滑动新闻列表统计
     */
    fun collectFeedListSlidingCount() {
        collect(UserBehaviors.SLIDING_NEWS_FEED)
    }

    /**
     * 点击新闻列表项统计
     */
    fun collectNewsDetailViewCount() {
        collect(UserBehaviors.CLICK_NEWS_DETAIL)
    }

    /**
     * 点击新闻详情推荐项统计
     * @param position item位置
     */
    fun collectNewsDetailFeedRecommend(position: Int) {
        // The position is zero-based and the label is one-based, so position 0 is reported as
        // "第1条" and position 4 as "第5条".
        collect(UserBehaviors.CLICK_NEWS_DETAIL_FEED_RECOMMEND, "第${(position + 1)}条")
    }

    /**登录界面相关统计**/

    /**
     * 个人中心界面各个登录按钮点击统计
     */
    fun collectMineLoginClick() {
        collect(UserBehaviors.CLICK_MINE_LOGIN)
    }

    /**
     * 短信验证码登录点击统计
     */
    fun collectMineVerifyCodeLogin() {
        collect(UserBehaviors.CLICK_LOGIN_MESSAGE)
    }

    /**
     * 账号密码登录点击统计
     */
    fun collectMinePasswordLogin() {
        collect(UserBehaviors.CLICK_LOGIN_PASSWORD)
    }

    /**
     * 其余登录方式点击统计
     * @param type 登录方式
     */
    fun collectMineOtherLogin(type: String) {
        // The login type string becomes the label, so every other login method shares the single
        // CLICK_LOGIN_OTHER event id.
        collect(UserBehaviors.CLICK_LOGIN_OTHER, type)
    }

    /**
     * 消息通知点击统计
     */
    fun collectMineNotificationClick() {
        collect(UserBehaviors.CLICK_NOTIFICATION)
    }

    /**
     * 浏览记录点击数
     */
    fun collectViewNewsHistoryCount() {
        collect(UserBehaviors.CLICK_VIEW_HISTORY)
    }

    /**
     * 浏览记录清空按钮点击数
     */
    fun collectViewNewsHistoryClear() {
        collect(UserBehaviors.CLICK_VIEW_HISTORY_CLEAR)
    }

    /**
     * 关于页面统计
     */
    fun collectAboutUsClickCount() {
        collect(UserBehaviors.CLICK_ABOUT_US)
    }

    /**
     * 关于页面公司简介数据统计
     */
    fun collectMineCompanyIntroduce() {
        collect(UserBehaviors.CLICK_ABOUT_US_COMPANY_INTRODUCE)
    }

    /**
     * 关于页面用户协议数据统计
     */
    fun collectMineUserProtocol() {
        collect(UserBehaviors.CLICK_ABOUT_US_USER_PROTOCOL)
    }

    /**
     * 关于页面隐私政策数据统计
     */
    fun collectMinePrivacyPolicy() {
        collect(UserBehaviors.CLICK_ABOUT_US_PRIVACY_POLICY)
    }

    /**
     * 意见反馈统计
     */
    fun collectFeedbackClickCount() {
        collect(UserBehaviors.CLICK_MINE_FEEDBACK)
    }

    /**
     * 检查版本统计
     */
    fun collectMineCheckVersion() {
        collect(UserBehaviors.CLICK_MINE_CHECK_VERSION)
    }

    /**
     * 版本升级统计
     */
    fun collectMineVersionToUpdate() {
        collect(UserBehaviors.CLICK_NEW_VERSION_TO_UPDATE)
    }

    /**
     * 个人信息
     */
    fun collectPersonalInfoViewCount() {
        collect(UserBehaviors.VIEW_PERSONAL_INFO)
    }

    /**
     * 账号安全
     */
    fun collectMineAccountSafe() {
        collect(UserBehaviors.CLICK_MINE_ACCOUNT_SAFELY)
    }

    /**
     * 绑定手机
     */
    fun collectMineBindPhoneNo() {
        collect(UserBehaviors.CLICK_MINE_BIND_PHONE_NO)
    }

    /**
     * 修改密码
     */
    fun collectMineUpdatePassword() {
        collect(UserBehaviors.CLICK_MINE_UPDATE_PASSWORD)
    }

    /**
     * 绑定微信
     */
    fun collectMineBindWeChat() {
        collect(UserBehaviors.CLICK_MINE_BIND_WECAHT)
    }

    /**
     * 绑定QQ
     */
    fun collectMineBindQQ() {
        collect(UserBehaviors.CLICK_MINE_BIND_QQ)
    }

    /**
     * 账号注销
     */
    fun collectMineAccountDestruct() {
        collect(UserBehaviors.CLICK_MINE_ACCOUNT_DESTRUCT)
    }

    /**
     * 清除缓存
     */
    fun collectMineClearCache() {
        collect(UserBehaviors.CLICK_MINE_CLEAR_CACHE)
    }

    /**广告数据统计**/

    /**
     * 开屏广告点击统计
     */
    fun collectSplashAdv() {
        collect(UserBehaviors.CLICK_SPLASH_ADV)
    }

    /**
     * 新闻流广告点击统计
     */
    fun collectFeedsAdv() {
        collect(UserBehaviors.CLICK_SPLASH_ADV_FEEDS)
    }

    /**
     * 新闻详情大图广告点击统计
     */
    fun collectFeedDetailLargeAdv() {
        collect(UserBehaviors.CLICK_SPLASH_ADV_FEED_DETAIL)
    }

    /**
     * 个人中心底部Banner广告点击统计
     */
    fun collectMineBottomAdv() {
        collect(UserBehaviors.CLICK_SPLASH_ADV_MINE_BANNER)
    }

    /**
     * 行为自动采集
     * @param eventId 事件ID
     * @param name title
     */
    private fun collect(eventId: String, name: String? = null) {
        // TextUtils.isEmpty is true for both null and "", so calls that omit the label and calls
        // that pass an empty one both take the unlabelled branch.
        if (!TextUtils.isEmpty(name)) {
            // The labelled overload records the name as an event attribute alongside the event id.
            MobclickAgent.onEvent(context, eventId, name)
            NNLogger.d(TAG, "collected eventId is: $eventId, title is $name")
        } else {
            // Sends only the event id, with no label.
            MobclickAgent.onEvent(context, eventId)
            NNLogger.d(TAG, "collected eventId is: $eventId")
        }
    }

}
