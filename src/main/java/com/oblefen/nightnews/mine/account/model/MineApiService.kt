package com.oblefen.nightnews.mine.account.model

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
 * 个人中心相关请求
 * 包括:
 * 登录、注册相关
 * 个人信息请求
 */
interface MineApiService {

    /**
     * 手机号直接登录/注册
     */
    @POST("/User/entrance.html")
    @FormUrlEncoded
    fun requestPhoneNoLoginOrRegistration(
        @Field("username") phoneNo:String,
        @Field("verification_code") password:String,
        @Field("device_type") device:String = "android"
    ):Observable<String>

    /**
     * 第三方登录
     */
    @POST("/User/otherLogin.html")
    @FormUrlEncoded
    fun requestOtherLogin(
        @Field("unionid") unionId:String,
        @Field("type") type:Int,
        @FieldMap userInfo:MutableMap<String,String>,
        @Field("verification_code") verifyCode:String,
        @Field("is_test") is_test:Int = 2,
        @Field("device_type") device:String = "android"
    ):Observable<String>

    /**
     * 检查是否已经注册过
     */
    @POST("/User/otherLogin.html")
    @FormUrlEncoded
    fun requestCheckOtherLoginIsRegistration(
        @Field("unionid") unionId:String,
        @Field("type") type:Int,
        @Field("is_test") is_test:Int = 1,
        @Field("device_type") device:String = "android"
    ):Observable<String>

    /**
     * 绑定其他账户
     */
    @POST("/User/bind.html")
    @FormUrlEncoded
    fun requestBindOtherAccount(
        @Field("type") accountType:Int,
        @Field("unionid") unionId:String,
        @Field("token") token:String = SimpleLocalCache.instance().getCachedUserToken(),
        @Field("device_type") device:String = "android"
    ):Observable<String>

    /**
     * 解绑其他账户
     */
    @POST("/User/Untying.html")
    @FormUrlEncoded
    fun requestUnBindOtherAccount(
        @Field("type") accountType:Int,
        @Field("token") token:String = SimpleLocalCache.instance().getCachedUserToken(),
        @Field("device_type") device:String = "android"
    ):Observable<String>

    /**
     * 账号注销
     */
    @POST("/User/cancel.html")
    @FormUrlEncoded
    fun requestAccountDestruct(
        @Field("token") token:String = SimpleLocalCache.instance().getCachedUserToken(),
        @Field("device_type") device:String = "android"
    ):Observable<String>

    /**
     * 用户注册
     */
    @POST("/User/register.html")
    @FormUrlEncoded
    fun requestUserRegistration(
        @Field("username") phoneNo:String,
        @Field("password") password:String,
        @Field("verification_code") verifyCode:String,
        @Field("device_type") device:String = "android"
    ):Observable<String>

    /**
     *  用户密码重置
     */
    @POST("/User/passwordReset.html")
    @FormUrlEncoded
    fun requestUserPasswordReset(
        @Field("username") phoneNo:String,
        @Field("password") password:String,
        @Field("verification_code") verifyCode:String
    ):Observable<String>

    /**
     * 请求发送验证码
     */
    @POST("/User/send.html")
    @FormUrlEncoded
    fun requestSendVerifyCode(
        @Field("username") phoneNo:String,
        @Field("type") verifyCodeType:Int
    ):Observable<String>

    /**
     *  用户登录
     */
    @POST("/User/login.html")
    @FormUrlEncoded
    fun requestUserLogin(
        @Field("username") phoneNo:String,
        @Field("password") password:String,
        @Field("device_type") device:String = "android"
    ):Observable<String>

    /**
     *  用户退出登录
     */
    @POST("/User/logout.html")
    @FormUrlEncoded
    fun requestUserLogout(
        @Field("token") token:String = SimpleLocalCache.instance().getCachedUserToken(),
        @Field("device_type") device:String = "android"
    ):Observable<String>

    /**
     *  更改手机号(第一步)
     */
    @POST("/User/verification.html")
    @FormUrlEncoded
    fun requestChangePhoneNoFirst(
        @Field("username") phoneNo:String,
        @Field("verification_code") verifyCode:String,
        @Field("token") token:String = SimpleLocalCache.instance().getCachedUserToken(),
        @Field("device_type") device:String = "android"
    ):Observable<String>

    /**
     *  更改手机号(第二步)
     */
    @POST("/User/replace.html")
    @FormUrlEncoded
    fun requestChangePhoneNoSecond(
        @Field("username") phoneNo:String,
        @Field("verification_code") verifyCode:String,
        @Field("token") token:String = SimpleLocalCache.instance().getCachedUserToken(),
        @Field("device_type") device:String = "android"
    ):Observable<String>


    /**
     *  用户详细信息
     */
    @POST("/User/userInfo.html")
    @FormUrlEncoded
    fun requestUserInfo(@FieldMap userInfo:MutableMap<String,String>):Observable<String>


    /**
     *  用户意见反馈
     */
    @POST("/api/night/index/setFeedBack.html")
    @FormUrlEncoded
    fun requestFeedback(
        @Field("describe") feedback:String,
        @Field("type") type:Int = 3,
        @Field("channel") channel:String = "WANDOUJIA",
        @Field("token") token:String = SimpleLocalCache.instance().getCachedUserToken(),
        @Field("sn") sn:String = SimpleLocalCache.instance().getCachedDeviceId(),
        @Field("device_type") device:String = "android"
    ):Observable<String>


    /**
     *  上传头像
     */
    @Multipart
    @POST("/User/avatar.html")
    fun requestUpLoadUserImage(
        @Part userImage: MultipartBody.Part,
        @Part("token") token:String = SimpleLocalCache.instance().getCachedUserToken(),
        @Part("device_type") device:String = "android"
    ):Observable<String>

}
