/*
 * Declares the Retrofit endpoints for the user account area: registration, login and logout,
 * verification codes, profile info, password reset, third-party account binding and login, phone
 * number change, feedback and avatar upload. Every method is a POST returning an
 * Observable<String> of the raw response body, so parsing is left to the caller. All send
 * form-encoded fields except the multipart avatar upload. Where a device_type field exists it
 * defaults to "android". Where a token field exists it defaults to the token held in
 * SimpleLocalCache. That default is read again on each call, so a request carries whatever token
 * is cached at that moment.
 */
package com.oblefen.nightnews.mine.model

import com.oblefen.nightnews.core.cache.sp.SimpleLocalCache
import io.reactivex.Observable
import okhttp3.MultipartBody
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * requestCheckOtherLoginIsRegistration and requestOtherLogin both post to otherLogin.html. The
 * first sends is_test 1 with only unionid and type. The second sends is_test 2, adds a
 * verification code, and adds every userInfo entry as an extra field. requestChangePhoneNoFirst
 * and requestChangePhoneNoSecond send identical fields and differ only in path.
 * requestPhoneNoLoginOrRegistration sends its password argument as the verification_code field. In
 * requestUserInfo each map entry becomes one form field.
 */
interface MineApiService {

    /**
     * 账号注册
     */
    @FormUrlEncoded
    @POST("/api/user/User/register.html")
    fun requestUserRegistration(@Field("username") phoneNo: String,
                                @Field("password") password: String,
                                @Field("verification_code") verifyCode: String,
                                @Field("device_type") device: String = "android"
    ): Observable<String>

    /**
     * 账号登录
     */
    @FormUrlEncoded
    @POST("/api/user/User/login.html")
    fun requestUserLogin(@Field("username") phoneNo: String,
                         @Field("password") password: String,
                         @Field("device_type") device: String = "android"
    ): Observable<String>

    /**
     * 退出登录
     */
    @FormUrlEncoded
    @POST("/api/user/User/logout.html")
    fun requestUserLogout(@Field("token") token: String = SimpleLocalCache.instance().getCachedUserToken(),
                          @Field("device_type") device: String = "android"
    ): Observable<String>

    /**
     * 获取验证码
     * @param phoneNo 手机号
     * @param verifyCodeType 验证码的类型
     */
    @FormUrlEncoded
    @POST("/api/user/User/send.html")
    fun requestSendVerifyCode(@Field("username") phoneNo: String,
                              @Field("type") verifyCodeType: Int
    ): Observable<String>


    /**
     * 修改/获取个人信息
     */
    @FormUrlEncoded
    @POST("/api/user/User/userInfo.html")
    fun requestUserInfo(@FieldMap userInfo: Map<String, String?>
    ): Observable<String>

    /**
     * 重置密码
     */
    @FormUrlEncoded
    @POST("/api/user/User/passwordReset.html")
    fun requestUserPasswordReset(@Field("username") phoneNo: String,
                                 @Field("password") password: String,
                                 @Field("verification_code") verifyCode: String
    ): Observable<String>

    /**
     * 账号登录/注册向导
     */
    @FormUrlEncoded
    @POST("/api/user/User/entrance.html")
    fun requestPhoneNoLoginOrRegistration(@Field("username") phoneNo: String,
                                          @Field("verification_code") password: String,
                                          @Field("device_type") device: String = "android"
    ): Observable<String>

    /**
     * 账号注销(删除账户)
     */
    @FormUrlEncoded
    @POST("/api/user/User/cancel.html")
    fun requestAccountDestruct(@Field("token") token: String = SimpleLocalCache.instance().getCachedUserToken(),
                               @Field("device_type") device: String = "android"
    ): Observable<String>

    /**
     * 意见反馈
     */
    @FormUrlEncoded
    @POST("/api/night/index/setFeedBack.html")
    fun requestFeedback(@Field("describe") feedback: String,
                        @Field("type") type: Int = 3,
                        @Field("token") token: String = SimpleLocalCache.instance().getCachedUserToken(),
                        @Field("device_type") device: String = "android"
    ): Observable<String>

    /**
     * 上传照片
     */
    @Multipart
    @POST("/api/user/User/avatar.html")
    fun requestUpLoadUserImage(@Part userImage: MultipartBody.Part,
                               @Part("token") token: String = SimpleLocalCache.instance().getCachedUserToken(),
                               @Part("device_type") device: String = "android"
    ): Observable<String>

    /**
     * 绑定其他账号
     */
    @FormUrlEncoded
    @POST("/api/user/User/bind.html")
    fun requestBindOtherAccount(@Field("type") accountType: Int,
                                @Field("unionid") unionId: String,
                                @Field("token") token: String = SimpleLocalCache.instance().getCachedUserToken(),
                                @Field("device_type") device: String = "android"
    ): Observable<String>

    /**
     * 其他app登录
     */
    @FormUrlEncoded
    @POST("/api/user/User/otherLogin.html")
    fun requestCheckOtherLoginIsRegistration(@Field("unionid") unionId: String,
                                             @Field("type") type: Int,
                                             @Field("is_test") is_test: Int = 1,
                                             @Field("device_type") device: String = "android"
    ): Observable<String>

    /**
     * 其他app登录
     */
    @FormUrlEncoded
    @POST("/api/user/User/otherLogin.html")
    fun requestOtherLogin(@Field("unionid") unionId: String,
                          @Field("type") type: Int,
                          @FieldMap userInfo: Map<String, String?>,
                          @Field("verification_code") verifyCode: String,
                          @Field("is_test") is_test: Int = 2,
                          @Field("device_type") device: String = "android"
    ): Observable<String>

    /**
     * 解绑其他app
     */
    @FormUrlEncoded
    @POST("/api/user/User/Untying.html")
    fun requestUnBindOtherAccount(@Field("type") accountType: Int,
                                  @Field("token") token: String = SimpleLocalCache.instance().getCachedUserToken(),
                                  @Field("device_type") device: String = "android"
    ): Observable<String>

    /**
     * 更换手机号第一步
     */
    @FormUrlEncoded
    @POST("/api/user/User/verification.html")
    fun requestChangePhoneNoFirst(@Field("username") phoneNo: String,
                                  @Field("verification_code") verifyCode: String,
                                  @Field("token") token: String = SimpleLocalCache.instance().getCachedUserToken(),
                                  @Field("device_type") device: String = "android"
    ): Observable<String>

    /**
     * 更换手机号第二步
     */
    @FormUrlEncoded
    @POST("/api/user/User/replace.html")
    fun requestChangePhoneNoSecond(@Field("username") phoneNo: String,
                                   @Field("verification_code") verifyCode: String,
                                   @Field("token") token: String = SimpleLocalCache.instance().getCachedUserToken(),
                                   @Field("device_type") device: String = "android"
    ): Observable<String>

}
