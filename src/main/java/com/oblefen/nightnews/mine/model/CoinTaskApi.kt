/*
 * Wraps each check-in, task, withdrawal, income, reward and notification endpoint of
 * CoinTaskApiService in one method that hands the service call to the inherited request, together
 * with the caller's lifecycle transformer and a parser built around the caller's callback. The
 * constructor decides whether request gets a progress dialog. The service instance is built once
 * per object and reused by every method. Single-object results are parsed with
 * DefaultResponseParse and list results with DefaultListResponseParse, each given the entity
 * class, so the callback's type argument and the class passed must agree. No method keeps state of
 * its own between calls.
 */
package com.oblefen.nightnews.mine.model

import android.content.Context
import android.text.TextUtils
import com.trello.rxlifecycle2.LifecycleTransformer
import com.oblefen.nightnews.basic.responseparse.DefaultListResponseParse
import com.oblefen.nightnews.basic.responseparse.DefaultResponseParse
import com.oblefen.nightnews.basic.widget.dialog.DefaultHttpProgress
import com.oblefen.nightnews.core.network.observer.ResponseCallback
import com.oblefen.nightnews.core.network.request.ApiRequest
import com.oblefen.nightnews.core.network.request.HttpRequest

class CoinTaskApi @JvmOverloads constructor(context: Context? = null) : ApiRequest(if (context == null) null else DefaultHttpProgress(context)) {

    /**
     * Built once, at construction, through HttpRequest from the service interface and a base
     * address. The returned value is cast, so a builder result of another type throws
     * ClassCastException when this object is created rather than on the first call.
     */
    private val coinTaskApiService = HttpRequest<CoinTaskApiService>().buildApiService(CoinTaskApiService::class.java, "https://api.example") as CoinTaskApiService

    /**
     * 请求用户签到列表信息
     */
    fun getCheckInList(lifecycleTransformer: LifecycleTransformer<String>,
                       callback: ResponseCallback<List<CheckInEntity>>) {
        // Every method follows this pattern. The service call is evaluated here, before request
        // receives it, and the callback is wrapped in a parser given the element class, here
        // CheckInEntity for a List result.
        this.request(
                coinTaskApiService.requestCheckInList(),
                lifecycleTransformer,
                DefaultListResponseParse(callback, CheckInEntity::class.java)
        )
    }

    /**
     * 点击签到之前的前置请求
     */
    fun checkInBefore(lifecycleTransformer: LifecycleTransformer<String>,
                      callback: ResponseCallback<CheckInSuccessEntity.Other>) {
        // This parses into the nested Other type of CheckInSuccessEntity, while checkIn below
        // parses the outer CheckInSuccessEntity. The doc comment places this call before checking
        // in, but this class does not enforce that order.
        this.request(
                coinTaskApiService.requestCheckInBefore(),
                lifecycleTransformer,
                DefaultResponseParse(callback, CheckInSuccessEntity.Other::class.java)
        )
    }

    /**
     * 签到
     */
    fun checkIn(lifecycleTransformer: LifecycleTransformer<String>,
                callback: ResponseCallback<CheckInSuccessEntity>) {
        this.request(
                coinTaskApiService.requestToCheckIn(),
                lifecycleTransformer,
                DefaultResponseParse(callback, CheckInSuccessEntity::class.java)
        )
    }

    /**
     * 获取所有的任务列表
     */
    fun getTaskList(lifecycleTransformer: LifecycleTransformer<String>,
                    callback: ResponseCallback<TaskListEntity>) {
        // The result is described as a list, but it arrives as one TaskListEntity object, so the
        // single-object parser is used.
        this.request(
                coinTaskApiService.requestTaskList(),
                lifecycleTransformer,
                DefaultResponseParse(callback, TaskListEntity::class.java)
        )
    }

    /**
     * 获取时段奖励信息
     * @param callback 结果回调
     */
    fun getPeriodReward(lifecycleTransformer: LifecycleTransformer<String>,
                        callback: ResponseCallback<List<IntegralEntity>>) {
        // A list of IntegralEntity is also the result type of the lucky seven days upload, the
        // invite code upload, feed reading and the reward video report, so one callback type can
        // serve them all.
        this.request(
                coinTaskApiService.requestPeriodReward(),
                lifecycleTransformer,
                DefaultListResponseParse(callback, IntegralEntity::class.java)
        )
    }


    /**
     * 获取邀请码
     */
    fun getInvitationCode(lifecycleTransformer: LifecycleTransformer<String>,
                          callback: ResponseCallback<InvitationCodeEntity>) {
        this.request(
                coinTaskApiService.requestInvitationCode(),
                lifecycleTransformer,
                DefaultResponseParse(callback, InvitationCodeEntity::class.java)
        )
    }

    /**
     * 提现界面按钮列表请求
     */
    fun getExchangeMoneyList(lifecycleTransformer: LifecycleTransformer<String>,
                             callback: ResponseCallback<List<ExchangeMoneyEntity>>) {
        // The element class ExchangeMoneyEntity must match the callback's List type, or items are
        // parsed into the wrong shape.
        this.request(
                coinTaskApiService.requestExchangeMoneyList(),
                lifecycleTransformer,
                DefaultListResponseParse(callback, ExchangeMoneyEntity::class.java)
        )
    }

    /**
     * 获取绑定支付宝信息请求
     */
    fun getBindAlipayExchangeAccount(lifecycleTransformer: LifecycleTransformer<String>,
                                     callback: ResponseCallback<List<BindExchangeAccount>>) {
        // This uses the same endpoint and parser as the WeChat variant below, and only the integer
        // argument differs: 2 here and 1 there. Swapping the two values would make each method
        // return what the other's doc comment describes.
        this.request(
                coinTaskApiService.requestBindExchangeAccount(2),
                lifecycleTransformer,
                DefaultListResponseParse(callback, BindExchangeAccount::class.java)
        )
    }

    /**
     * 获取绑定微信信息请求
     */
    fun getBindWechatExchangeAccount(lifecycleTransformer: LifecycleTransformer<String>,
                                     callback: ResponseCallback<List<BindExchangeAccount>>) {
        this.request(
                coinTaskApiService.requestBindExchangeAccount(1),
                lifecycleTransformer,
                DefaultListResponseParse(callback, BindExchangeAccount::class.java)
        )
    }

    /**
     * 添加到提现的账户绑定
     */
    fun addExchangeAccount(lifecycleTransformer: LifecycleTransformer<String>,
                           callback: ResponseCallback<AddAccountEntity>,
                           nickName: String, openId: String, userHead: String?, type: Int) {
        // userHead is optional. TextUtils.isEmpty treats null and "" alike, so both send "". For
        // example, userHead = null yields requestAddExchangeAccount(nickName, openId, "", type),
        // and the !! runs only for non-empty values. This call and getAlipayUserInfo are the only
        // ones that pass a fourth argument, true, to request.
        this.request(
                coinTaskApiService.requestAddExchangeAccount(
                        nickName,
                        openId,
                        if (TextUtils.isEmpty(userHead)) "" else userHead!!,
                        type
                ),
                lifecycleTransformer,
                DefaultResponseParse(callback, AddAccountEntity::class.java),
                true
        )
    }

    /**
     * 获取支付宝用户信息
     */
    fun getAlipayUserInfo(lifecycleTransformer: LifecycleTransformer<String>,
                          callback: ResponseCallback<AlipayUserInfo>,
                          authCode: String) {
        // authCode is forwarded to the service unchanged. As in addExchangeAccount, true is passed
        // as an extra request argument, which the other calls omit.
        this.request(
                coinTaskApiService.requestAlipayUserInfo(authCode),
                lifecycleTransformer,
                DefaultResponseParse(callback, AlipayUserInfo::class.java),
                true
        )
    }

    /**
     * 提交金额提现申请
     */
    fun exchange(lifecycleTransformer: LifecycleTransformer<String>,
                 callback: ResponseCallback<String>,
                 moneyId: Int, accountId: Int, accountType: Int) {
        // moneyId, accountId and accountType are forwarded in that order. The response is parsed
        // as a plain String rather than an entity, as markReadMessage also does.
        this.request(
                coinTaskApiService.requestExchange(moneyId,
                        accountId, accountType),
                lifecycleTransformer,
                DefaultResponseParse(callback, String::class.java)
        )
    }

    /**
     * 查询用户提现账户余额
     */
    fun getUserAccountBalance(lifecycleTransformer: LifecycleTransformer<String>,
                              callback: ResponseCallback<UserAccountBalance>) {
        this.request(
                coinTaskApiService.requestUserAccountBalance(),
                lifecycleTransformer,
                DefaultResponseParse(callback, UserAccountBalance::class.java)
        )
    }

    /**
     * 查询用户提现动态
     */
    fun getExchangeProgress(lifecycleTransformer: LifecycleTransformer<String>,
                            callback: ResponseCallback<List<ExchangeProgressEntity>>) {
        // The progress entries come back as a list of ExchangeProgressEntity, so a caller passing
        // a single-object callback would not compile here.
        this.request(
                coinTaskApiService.requestExchangeProgress(),
                lifecycleTransformer,
                DefaultListResponseParse(callback, ExchangeProgressEntity::class.java)
        )
    }

    /**
     * 查询用户金币与收益
     */
    fun getUserCoinIncome(lifecycleTransformer: LifecycleTransformer<String>,
                          callback: ResponseCallback<UserIncomeEntity>) {
        this.request(
                coinTaskApiService.requestUserCoinIncome(),
                lifecycleTransformer,
                DefaultResponseParse(callback, UserIncomeEntity::class.java)
        )
    }

    /**
     * 查询用户金额与收益
     */
    fun getUserMoneyIncome(lifecycleTransformer: LifecycleTransformer<String>,
                           callback: ResponseCallback<UserIncomeEntity>) {
        // This shares UserIncomeEntity with getUserCoinIncome, so one callback type serves both
        // the coin and money queries, and only the service endpoint differs.
        this.request(
                coinTaskApiService.requestUserMoneyIncome(),
                lifecycleTransformer,
                DefaultResponseParse(callback, UserIncomeEntity::class.java)
        )
    }

    /**
     * 获取金币收益明细
     */
    fun getCoinIncomeDetail(lifecycleTransformer: LifecycleTransformer<String>,
                            callback: ResponseCallback<List<CoinIncomeDetailEntity>>) {
        this.request(
                coinTaskApiService.requestCoinIncomeDetail(),
                lifecycleTransformer,
                DefaultListResponseParse(callback, CoinIncomeDetailEntity::class.java)
        )
    }

    /**
     * 获取金额收益明细
     */
    fun getMoneyIncomeDetail(lifecycleTransformer: LifecycleTransformer<String>,
                             callback: ResponseCallback<List<CoinIncomeDetailEntity>>) {
        // Money details are parsed into CoinIncomeDetailEntity, the same element class as the coin
        // detail call above, so both lists share one shape.
        this.request(
                coinTaskApiService.requestMoneyIncomeDetail(),
                lifecycleTransformer,
                DefaultListResponseParse(callback, CoinIncomeDetailEntity::class.java)
        )
    }


    /**
     * 上传幸运七天完成
     */
    fun uploadLuck7DaysComplete(lifecycleTransformer: LifecycleTransformer<String>,
                                callback: ResponseCallback<List<IntegralEntity>>) {
        // This reports completion and, like the other upload calls, expects a list of
        // IntegralEntity back.
        this.request(
                coinTaskApiService.requestLucky7Days(),
                lifecycleTransformer,
                DefaultListResponseParse(callback, IntegralEntity::class.java)
        )
    }

    /**
     * 获取好友贡献
     */
    fun getFriendsDedicate(lifecycleTransformer: LifecycleTransformer<String>,
                           callback: ResponseCallback<FriendsDedicate>) {
        // The friend contribution result is one FriendsDedicate object, so it goes through the
        // single-object parser.
        this.request(
                coinTaskApiService.requestFriendsDedicate(),
                lifecycleTransformer,
                DefaultResponseParse(callback, FriendsDedicate::class.java)
        )
    }

    /**
     * 上传用户输入的邀请码
     * @param inviteCode 邀请码
     */
    fun uploadUserInputInviteCode(lifecycleTransformer: LifecycleTransformer<String>,
                                  callback: ResponseCallback<List<IntegralEntity>>,
                                  inviteCode: String) {
        // inviteCode is forwarded without trimming or emptiness checks, so an empty string is sent
        // as is.
        this.request(coinTaskApiService.requestPutInvitationCode(inviteCode),
                lifecycleTransformer,
                DefaultListResponseParse(callback, IntegralEntity::class.java)
        )
    }

    /**
     * 上报用户的阅读记录
     * @param feedId feedId
     */

    fun uploadReadFeed(feedId: Int,
                       lifecycleTransformer: LifecycleTransformer<String>, callback: ResponseCallback<List<IntegralEntity>>) {
        // Unlike most methods here, the business argument feedId comes before the transformer and
        // the callback, so positional callers must keep this order.
        this.request(coinTaskApiService.requestReadFeedOnce(feedId),
                lifecycleTransformer,
                DefaultListResponseParse(callback, IntegralEntity::class.java))
    }

    /**
     * 上报观看激励视频
     */
    fun uploadWatchRewardVideo(lifecycleTransformer: LifecycleTransformer<String>,
                               callback: ResponseCallback<List<IntegralEntity>>) {
        // This takes no arguments beyond transformer and callback, so each call reports one watch
        // and nothing here prevents repeated reports.
        this.request(coinTaskApiService.requestWatchRewardVideo(),
                lifecycleTransformer,
                DefaultListResponseParse(callback, IntegralEntity::class.java))
    }


    /**
     * 获取用户消息列表
     * @param pageSize 每页数量
     * @param pageIndex 页码
     */
    fun getNotifications(pageSize: Int, pageIndex: Int,
                         lifecycleTransformer: LifecycleTransformer<String>,
                         callback: ResponseCallback<NotificationEntity>) {
        // pageSize comes before pageIndex both in the parameters and in the service call. For
        // pageSize = 20 and pageIndex = 3, the service receives (20, 3). The result is one
        // NotificationEntity page, not a list.
        this.request(coinTaskApiService.requestNotifications(pageSize, pageIndex),
                lifecycleTransformer,
                DefaultResponseParse(callback, NotificationEntity::class.java))
    }

    /**
     * 标记消息已读
     * @param type 消息类型
     * @param id 消息id
     */
    fun markReadMessage(id: Int,
                        lifecycleTransformer: LifecycleTransformer<String>,
                        callback: ResponseCallback<String>, type: Int = 2) {
        // type defaults to 2 when omitted, but it is sent to the service before id, the reverse of
        // the parameter order. The method has no @JvmOverloads, so Java callers must pass type
        // explicitly.
        this.request(coinTaskApiService.requestReadMessage(type, id),
                lifecycleTransformer,
                DefaultResponseParse(callback, String::class.java))
    }

}
