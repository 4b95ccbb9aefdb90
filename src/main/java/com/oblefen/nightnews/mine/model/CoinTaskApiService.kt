/*
 * Declares the Retrofit endpoints for the coin, reward, check-in, messaging, invitation and
 * withdrawal features, each returning the raw response body as an Observable of String. Almost
 * every parameter has a default: the request time in seconds, the token and the sn read from
 * SimpleLocalCache at call time, and fixed device and channel strings. The last default, sign, is
 * computed from the earlier parameters by getSignString, which sorts the key/value pairs, joins
 * them and passes the result to MD5.hexdigest. A caller usually supplies only the business
 * arguments and lets the defaults produce a matching timestamp, token and signature.
 */
package com.oblefen.nightnews.mine.model

import android.text.TextUtils
import com.oblefen.nightnews.core.cache.sp.SimpleLocalCache
import com.oblefen.nightnews.core.record.NNLogger
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Kotlin evaluates default arguments from left to right, so each sign default can read the
 * parameters declared before it. That is why sign must stay the last parameter of every method.
 * Passing an explicit createTime or token still re-signs with those values, but passing an
 * explicit sign bypasses getSignString entirely.
 */
interface CoinTaskApiService {

    /**
     * Sent as URL query parameters. The list order does not matter because getSignString sorts by
     * key, so this signs "create_time=100&device_type=android&token=abc" for time 100 and token
     * abc.
     */
    @GET("/Integral/getTaskList.html")
    fun requestTaskList(@Query("create_time") createTime: Long = System.currentTimeMillis()/1000,
                        @Query("token") token: String = SimpleLocalCache.instance().cachedUserToken,
                        @Query("device_type") device: String = "android",
                        @Query("sign") sign: String = getSignString(
                                mutableListOf(
                                        mapOf("create_time" to createTime.toString()),
                                        mapOf("token" to token),
                                        mapOf("device_type" to device)
                                )
                        )): Observable<String>

    /**
     * Adds channel and sn to the signed set; after sorting the string begins with channel and runs
     * channel, create_time, device_type, sn, token. An empty cached sn or token is left out of the
     * signed string but still goes out as a query parameter.
     */
    @GET("/Integral/sevenWelfare.html")
    fun requestLucky7Days(@Query("create_time") createTime: Long = System.currentTimeMillis()/1000,
                          @Query("channel") channel: String = "WANDOUJIA",
                          @Query("token") token: String = SimpleLocalCache.instance().cachedUserToken,
                          @Query("device_type") device: String = "android",
                          @Query("sn") sn: String = SimpleLocalCache.instance().cachedDeviceId,
                          @Query("sign") sign: String = getSignString(
                                  mutableListOf(
                                          mapOf("create_time" to createTime.toString()),
                                          mapOf("channel" to channel),
                                          mapOf("token" to token),
                                          mapOf("device_type" to device),
                                          mapOf("sn" to sn)
                                  )
                          )): Observable<String>

    /**
     * Takes the same parameters and signs them the same way as requestLucky7Days; only the
     * endpoint path differs.
     */
    @GET("/Integral/timeWelfare.html")
    fun requestPeriodReward(@Query("create_time") createTime: Long = System.currentTimeMillis()/1000,
                          @Query("channel") channel: String = "WANDOUJIA",
                          @Query("token") token: String = SimpleLocalCache.instance().cachedUserToken,
                          @Query("device_type") device: String = "android",
                          @Query("sn") sn: String = SimpleLocalCache.instance().cachedDeviceId,
                          @Query("sign") sign: String = getSignString(
                                  mutableListOf(
                                          mapOf("create_time" to createTime.toString()),
                                          mapOf("channel" to channel),
                                          mapOf("token" to token),
                                          mapOf("device_type" to device),
                                          mapOf("sn" to sn)
                                  )
                          )): Observable<String>

    @GET("/Integral/readFeed.html")
    fun requestReadFeedOnce(@Query("f_id") feedId: Int,
                           @Query("create_time") createTime: Long = System.currentTimeMillis()/1000,
                           @Query("channel") channel: String = "WANDOUJIA",
                           @Query("token") token: String = SimpleLocalCache.instance().cachedUserToken,
                           @Query("device_type") device: String = "android",
                           @Query("sn") sn: String = SimpleLocalCache.instance().cachedDeviceId,
                           @Query("sign") sign: String = getSignString(
                                   mutableListOf(
                                           mapOf("create_time" to createTime.toString()),
                                           mapOf("channel" to channel),
                                           mapOf("f_id" to feedId.toString()),
                                           mapOf("token" to token),
                                           mapOf("device_type" to device),
                                           mapOf("sn" to sn)
                                   )
                           )): Observable<String>

    /**
     * Signed over the same five keys as requestLucky7Days, so the two differ only in path.
     */
    @GET("/Integral/lookVideo.html")
    fun requestWatchRewardVideo(@Query("create_time") createTime: Long = System.currentTimeMillis()/1000,
                           @Query("channel") channel: String = "WANDOUJIA",
                           @Query("token") token: String = SimpleLocalCache.instance().cachedUserToken,
                           @Query("device_type") device: String = "android",
                           @Query("sn") sn: String = SimpleLocalCache.instance().cachedDeviceId,
                           @Query("sign") sign: String = getSignString(
                                   mutableListOf(
                                           mapOf("create_time" to createTime.toString()),
                                           mapOf("channel" to channel),
                                           mapOf("token" to token),
                                           mapOf("device_type" to device),
                                           mapOf("sn" to sn)
                                   )
                           )): Observable<String>

    @FormUrlEncoded
    @POST("/Integral/getUserWelfareNum.html")
    fun requestUserCoinIncome(@Field("create_time") createTime: Long = System.currentTimeMillis()/1000,
                          @Field("type") type: Int = 1,
                          @Field("token") token: String = SimpleLocalCache.instance().cachedUserToken,
                          @Field("device_type") device: String = "android",
                          @Field("sign") sign: String = getSignString(
                                  mutableListOf(
                                          mapOf("create_time" to createTime.toString()),
                                          mapOf("type" to type.toString()),
                                          mapOf("token" to token),
                                          mapOf("device_type" to device)
                                  )
                          )): Observable<String>

    /**
     * Same endpoint as requestUserCoinIncome. The only difference is the default type of 2, so
     * either method can fetch the other figure if type is passed explicitly.
     */
    @FormUrlEncoded
    @POST("/Integral/getUserWelfareNum.html")
    fun requestUserMoneyIncome(@Field("create_time") createTime: Long = System.currentTimeMillis()/1000,
                          @Field("type") type: Int = 2,
                          @Field("token") token: String = SimpleLocalCache.instance().cachedUserToken,
                          @Field("device_type") device: String = "android",
                          @Field("sign") sign: String = getSignString(
                                  mutableListOf(
                                          mapOf("create_time" to createTime.toString()),
                                          mapOf("type" to type.toString()),
                                          mapOf("token" to token),
                                          mapOf("device_type" to device)
                                  )
                          )): Observable<String>

    /**
     * Signed over create_time, device_type and token only, like the other plain list requests.
     */
    @FormUrlEncoded
    @POST("/Integral/getUserOther.html")
    fun requestUserAccountBalance(@Field("create_time") createTime: Long = System.currentTimeMillis()/1000,
                          @Field("token") token: String = SimpleLocalCache.instance().cachedUserToken,
                          @Field("device_type") device: String = "android",
                          @Field("sign") sign: String = getSignString(
                                  mutableListOf(
                                          mapOf("create_time" to createTime.toString()),
                                          mapOf("token" to token),
                                          mapOf("device_type" to device)
                                  )
                          )): Observable<String>

    /**
     * Posts the same three signed fields as requestUserAccountBalance to a different path.
     */
    @FormUrlEncoded
    @POST("/Integral/getIntegralList.html")
    fun requestCoinIncomeDetail(@Field("create_time") createTime: Long = System.currentTimeMillis()/1000,
                          @Field("token") token: String = SimpleLocalCache.instance().cachedUserToken,
                          @Field("device_type") device: String = "android",
                          @Field("sign") sign: String = getSignString(
                                  mutableListOf(
                                          mapOf("create_time" to createTime.toString()),
                                          mapOf("token" to token),
                                          mapOf("device_type" to device)
                                  )
                          )): Observable<String>

    /**
     * Same signed field set as requestCoinIncomeDetail; only the path differs.
     */
    @FormUrlEncoded
    @POST("/Integral/getMoneyList.html")
    fun requestMoneyIncomeDetail(@Field("create_time") createTime: Long = System.currentTimeMillis()/1000,
                          @Field("token") token: String = SimpleLocalCache.instance().cachedUserToken,
                          @Field("device_type") device: String = "android",
                          @Field("sign") sign: String = getSignString(
                                  mutableListOf(
                                          mapOf("create_time" to createTime.toString()),
                                          mapOf("token" to token),
                                          mapOf("device_type" to device)
                                  )
                          )): Observable<String>

    /**
     * type and id must be supplied by the caller. Sorted order is create_time, device_type, id,
     * token, type. Both are Ints, so they are never empty and are always present in the signed
     * string.
     */
    @FormUrlEncoded
    @POST("/Integral/readMsg.html")
    fun requestReadMessage(@Field("type") type: Int,
                          @Field("id") id: Int,
                          @Field("create_time") createTime: Long = System.currentTimeMillis()/1000,
                          @Field("token") token: String = SimpleLocalCache.instance().cachedUserToken,
                          @Field("device_type") device: String = "android",
                          @Field("sign") sign: String = getSignString(
                                  mutableListOf(
                                          mapOf("create_time" to createTime.toString()),
                                          mapOf("type" to type.toString()),
                                          mapOf("id" to id.toString()),
                                          mapOf("token" to token),
                                          mapOf("device_type" to device)
                                  )
                          )): Observable<String>

    /**
     * pageSize is sent and signed under the key limit, and pageIndex under page. Both must use
     * those keys in the sign list too. Sorted order is create_time, device_type, limit, page,
     * token.
     */
    @FormUrlEncoded
    @POST("/Integral/msgList.html")
    fun requestNotifications(@Field("limit") pageSize: Int,
                          @Field("page") pageIndex: Int,
                          @Field("create_time") createTime: Long = System.currentTimeMillis()/1000,
                          @Field("token") token: String = SimpleLocalCache.instance().cachedUserToken,
                          @Field("device_type") device: String = "android",
                          @Field("sign") sign: String = getSignString(
                                  mutableListOf(
                                          mapOf("create_time" to createTime.toString()),
                                          mapOf("limit" to pageSize.toString()),
                                          mapOf("page" to pageIndex.toString()),
                                          mapOf("token" to token),
                                          mapOf("device_type" to device)
                                  )
                          )): Observable<String>

    /**
     * GET with the basic three signed parameters. It has no channel or sn, unlike
     * requestPutInvitationCode.
     */
    @GET("/Integral/getInvitationCode.html")
    fun requestInvitationCode(@Query("create_time") createTime: Long = System.currentTimeMillis()/1000,
                          @Query("token") token: String = SimpleLocalCache.instance().cachedUserToken,
                          @Query("device_type") device: String = "android",
                          @Query("sign") sign: String = getSignString(
                                  mutableListOf(
                                          mapOf("create_time" to createTime.toString()),
                                          mapOf("token" to token),
                                          mapOf("device_type" to device)
                                  )
                          )): Observable<String>

    /**
     * Posts the basic three signed fields.
     */
    @FormUrlEncoded
    @POST("/Integral/getFriendList.html")
    fun requestFriendsDedicate(@Field("create_time") createTime: Long = System.currentTimeMillis()/1000,
                              @Field("token") token: String = SimpleLocalCache.instance().cachedUserToken,
                              @Field("device_type") device: String = "android",
                              @Field("sign") sign: String = getSignString(
                                      mutableListOf(
                                              mapOf("create_time" to createTime.toString()),
                                              mapOf("token" to token),
                                              mapOf("device_type" to device)
                                      )
                              )): Observable<String>

    /**
     * inviteCode is signed under code, which sorts after channel and before create_time because
     * 'o' precedes 'r'. The sorted order is channel, code, create_time, device_type, sn, token. An
     * empty code is left out of the signed string but is still sent as a query parameter.
     */
    @GET("/Integral/putInvitationCode.html")
    fun requestPutInvitationCode(@Query("code") inviteCode: String,
                              @Query("create_time") createTime: Long = System.currentTimeMillis()/1000,
                              @Query("channel") channel: String = "WANDOUJIA",
                              @Query("token") token: String = SimpleLocalCache.instance().cachedUserToken,
                              @Query("device_type") device: String = "android",
                              @Query("sn") sn: String = SimpleLocalCache.instance().cachedDeviceId,
                              @Query("sign") sign: String = getSignString(
                                      mutableListOf(
                                              mapOf("create_time" to createTime.toString()),
                                              mapOf("channel" to channel),
                                              mapOf("code" to inviteCode),
                                              mapOf("token" to token),
                                              mapOf("device_type" to device),
                                              mapOf("sn" to sn)
                                      )
                              )): Observable<String>

    /**
     * Posts the basic three signed fields to the order-list path.
     */
    @FormUrlEncoded
    @POST("/Integral/getOrderList.html")
    fun requestExchangeProgress(@Field("create_time") createTime: Long = System.currentTimeMillis()/1000,
                               @Field("token") token: String = SimpleLocalCache.instance().cachedUserToken,
                               @Field("device_type") device: String = "android",
                               @Field("sign") sign: String = getSignString(
                                       mutableListOf(
                                               mapOf("create_time" to createTime.toString()),
                                               mapOf("token" to token),
                                               mapOf("device_type" to device)
                                       )
                               )): Observable<String>

    /**
     * Same signed parameters as requestExchangeProgress, but sent as a GET query instead of a form
     * body.
     */
    @GET("/Integral/managementList.html")
    fun requestExchangeMoneyList(@Query("create_time") createTime: Long = System.currentTimeMillis()/1000,
                               @Query("token") token: String = SimpleLocalCache.instance().cachedUserToken,
                               @Query("device_type") device: String = "android",
                               @Query("sign") sign: String = getSignString(
                                       mutableListOf(
                                               mapOf("create_time" to createTime.toString()),
                                               mapOf("token" to token),
                                               mapOf("device_type" to device)
                                       )
                               )): Observable<String>

    /**
     * a_id sorts first, ahead of create_time, so it becomes the head of the signed string. The
     * full order is a_id, create_time, device_type, id, token, type. The caller supplies moneyId,
     * accountId and type, and all three are signed.
     */
    @FormUrlEncoded
    @POST("/Integral/cashPush.html")
    fun requestExchange(@Field("id") moneyId: Int,
                        @Field("a_id") accountId: Int,
                        @Field("type") type: Int,
                        @Field("create_time") createTime: Long = System.currentTimeMillis()/1000,
                        @Field("token") token: String = SimpleLocalCache.instance().cachedUserToken,
                        @Field("device_type") device: String = "android",
                        @Field("sign") sign: String = getSignString(
                                mutableListOf(
                                        mapOf("create_time" to createTime.toString()),
                                        mapOf("id" to moneyId.toString()),
                                        mapOf("a_id" to accountId.toString()),
                                        mapOf("type" to type.toString()),
                                        mapOf("token" to token),
                                        mapOf("device_type" to device)
                                )
                        )): Observable<String>

    /**
     * type has no default here, so callers pass one of the companion constants. Sorted order is
     * create_time, device_type, token, type.
     */
    @FormUrlEncoded
    @POST("/Integral/getAccount.html")
    fun requestBindExchangeAccount(@Field("type") type: Int, // 绑定体现账号类型 1：微信；2：支付宝
                        @Field("create_time") createTime: Long = System.currentTimeMillis()/1000,
                        @Field("token") token: String = SimpleLocalCache.instance().cachedUserToken,
                        @Field("device_type") device: String = "android",
                        @Field("sign") sign: String = getSignString(
                                mutableListOf(
                                        mapOf("create_time" to createTime.toString()),
                                        mapOf("type" to type.toString()),
                                        mapOf("token" to token),
                                        mapOf("device_type" to device)
                                )
                        )): Observable<String>

    /**
     * The sorted order is cover, create_time, device_type, nickname, openid, token, type. Because
     * cover comes first, an empty cover is still signed as "cover=". An empty nickname or openid
     * is dropped from the signed string, yet all three are still posted as fields.
     */
    @FormUrlEncoded
    @POST("/Integral/addAccount.html")
    fun requestAddExchangeAccount(@Field("nickname") nickname: String,
                                  @Field("openid") openid: String,
                                  @Field("cover") cover: String,
                                  @Field("type") type: Int = 2, // 绑定体现账号类型 1：微信；2：支付宝
                                  @Field("create_time") createTime: Long = System.currentTimeMillis()/1000,
                                  @Field("token") token: String = SimpleLocalCache.instance().cachedUserToken,
                                  @Field("device_type") device: String = "android",
                                  @Field("sign") sign: String = getSignString(
                                          mutableListOf(
                                                  mapOf("create_time" to createTime.toString()),
                                                  mapOf("nickname" to nickname),
                                                  mapOf("openid" to openid),
                                                  mapOf("cover" to cover),
                                                  mapOf("type" to type.toString()),
                                                  mapOf("token" to token),
                                                  mapOf("device_type" to device)
                                          )
                                  )): Observable<String>

    /**
     * auth_code sorts ahead of create_time and becomes the head entry. An empty authCode therefore
     * still appears in the signed string as "auth_code=".
     */
    @FormUrlEncoded
    @POST("/Integral/getAliPayUserInfo.html")
    fun requestAlipayUserInfo(@Field("auth_code") authCode: String,
                              @Field("create_time") createTime: Long = System.currentTimeMillis()/1000,
                              @Field("token") token: String = SimpleLocalCache.instance().cachedUserToken,
                              @Field("device_type") device: String = "android",
                              @Field("sign") sign: String = getSignString(
                                      mutableListOf(
                                              mapOf("auth_code" to authCode),
                                              mapOf("create_time" to createTime.toString()),
                                              mapOf("token" to token),
                                              mapOf("device_type" to device)
                                      )
                              )): Observable<String>

    /**
     * Uses the same five-key signing as requestLucky7Days: channel, create_time, device_type, sn,
     * token.
     */
    @GET("/Integral/signIn.html")
    fun requestToCheckIn(@Query("create_time") createTime: Long = System.currentTimeMillis()/1000,
                          @Query("channel") channel: String = "WANDOUJIA",
                          @Query("token") token: String = SimpleLocalCache.instance().cachedUserToken,
                          @Query("device_type") device: String = "android",
                          @Query("sn") sn: String = SimpleLocalCache.instance().cachedDeviceId,
                          @Query("sign") sign: String = getSignString(
                                  mutableListOf(
                                          mapOf("create_time" to createTime.toString()),
                                          mapOf("channel" to channel),
                                          mapOf("token" to token),
                                          mapOf("device_type" to device),
                                          mapOf("sn" to sn)
                                  )
                          )): Observable<String>

    /**
     * GET with the basic three signed parameters.
     */
    @GET("/Integral/signList.html")
    fun requestCheckInList(@Query("create_time") createTime: Long = System.currentTimeMillis()/1000,
                         @Query("token") token: String = SimpleLocalCache.instance().cachedUserToken,
                         @Query("device_type") device: String = "android",
                         @Query("sign") sign: String = getSignString(
                                 mutableListOf(
                                         mapOf("create_time" to createTime.toString()),
                                         mapOf("token" to token),
                                         mapOf("device_type" to device)
                                 )
                         )): Observable<String>

    /**
     * Same signed parameters as requestCheckInList on a different path.
     */
    @GET("/Integral/signInBefore.html")
    fun requestCheckInBefore(@Query("create_time") createTime: Long = System.currentTimeMillis()/1000,
                         @Query("token") token: String = SimpleLocalCache.instance().cachedUserToken,
                         @Query("device_type") device: String = "android",
                         @Query("sign") sign: String = getSignString(
                                 mutableListOf(
                                         mapOf("create_time" to createTime.toString()),
                                         mapOf("token" to token),
                                         mapOf("device_type" to device)
                                 )
                         )): Observable<String>

    /**
     * Precondition: the list must be non-empty, because element 0 is read without a check. Each
     * map is expected to hold exactly one entry, since only keys.first() is used. Duplicate keys
     * are not merged, and both copies end up in the string. The list passed in is sorted in place.
     */
    private fun getSignString(paramMaps: MutableList<Map<String,String>>): String {
        // 按参数key排序
        if (paramMaps.size > 1) {
            // sortBy is stable and compares key strings by character code, so underscores and
            // letter case affect the order. Two maps with the same key keep their original
            // relative order.
            paramMaps.sortBy { map -> map.keys.first() }
        }

        // 把参数按key=value格式拼接成字符串
        var str = paramMaps[0].keys.first() + "=" + paramMaps[0][paramMaps[0].keys.first()]
        // The loop starts at 1 because the first pair was added unconditionally above, with no
        // separator and no emptiness check.
        for (i in 1 until paramMaps.size) {
            // Assumes a single-entry map. Any extra entries in the map are ignored.
            val key = paramMaps[i].keys.first()
            // The value comes back nullable from the map lookup, but the emptiness check below
            // handles null.
            val value = paramMaps[i][key]
            // A null or empty value drops both its key and the "&" separator. For example,
            // [create_time=100, device_type=android, token=""] becomes
            // "create_time=100&device_type=android". The head entry is exempt from this rule.
            if (!TextUtils.isEmpty(value)) {
                // The value is inserted as-is, without URL encoding. The signed text therefore
                // uses the raw values, while Retrofit encodes what it actually sends.
                str += "&$key=$value"
            }
        }

        // md5加密
        val sign = MD5.hexdigest(str)
        // Emits the computed sign to the debug log under the tag CoinTaskApiService on every
        // request.
        NNLogger.d("CoinTaskApiService", "sign: $sign")
        // The result becomes the default value of the sign parameter and is sent alongside the
        // fields it was computed from.
        return sign
    }

    /**
     * Holds the account type codes used as the type argument of requestBindExchangeAccount and
     * requestAddExchangeAccount.
     */
    companion object {
        /**
         * Value 1, the type code paired with WeChat in the inline comments on the account methods.
         */
        const val ACCOUNT_TYPE_WECHAT = 1

        /**
         * Value 2, the same number as the default type in requestAddExchangeAccount.
         */
        const val ACCOUNT_TYPE_ALIPAY = 2
    }
}
