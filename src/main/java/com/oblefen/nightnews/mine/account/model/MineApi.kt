/*
 * Wraps the user-account service calls (verification codes, login and registration, logout,
 * password reset, profile and avatar updates, phone change, third-party accounts, feedback,
 * account removal) behind one method each. Every public method builds a call on MineApiService
 * from its arguments and passes it to the inherited request method, together with the caller's
 * lifecycle transformer and a DefaultResponseParse bound to the callback and the class the
 * response is parsed into. All methods except feedback share the service instance created at
 * construction. updateUserInfo and otherLogin first gather optional fields into a string map, and
 * uploadUserImage first wraps a file as a multipart part.
 */
package com.oblefen.nightnews.mine.account.model

import android.content.Context
import android.text.TextUtils
import com.trello.rxlifecycle2.LifecycleTransformer
import com.oblefen.nightnews.basic.responseparse.DefaultResponseParse
import com.oblefen.nightnews.basic.widget.dialog.DefaultHttpProgress
import com.oblefen.nightnews.core.cache.sp.SimpleLocalCache
import com.oblefen.nightnews.core.network.observer.ResponseCallback
import com.oblefen.nightnews.core.network.request.ApiRequest
import com.oblefen.nightnews.core.network.request.HttpRequest
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class MineApi @JvmOverloads constructor(context: Context? = null) :
    ApiRequest(context?.run { DefaultHttpProgress(this) }) {

    // Built once per MineApi instance and reused by every request method except feedback.
    private val mineApiService: MineApiService =
        HttpRequest<MineApiService>().buildApiService(MineApiService::class.java, "https://user.example")

    // The four VERIFY_CODE_TYPE values are the codes accepted by sendVerifyCode's type parameter,
    // which defaults to VERIFY_CODE_TYPE_REGISTER_OR_LOGIN.
    companion object {
        const val VERIFY_CODE_TYPE_REGISTER_OR_LOGIN = 1
        const val VERIFY_CODE_TYPE_UPDATE_LOGIN_PASSWORD = 2
        const val VERIFY_CODE_TYPE_UPDATE_PHONE_NUMBER_FIRST = 3
        const val VERIFY_CODE_TYPE_UPDATE_PHONE_NUMBER_SECOND = 4
        const val UPLOAD_USER_INTEGRAL_BEHAVIOR_SHARE = 1
    }

    /**
     * 发送短信验证码
     */
    fun sendVerifyCode(
        lifecycleTransformer: LifecycleTransformer<String>,
        callback: ResponseCallback<String>,
        phoneNo: String,
        type: Int = VERIFY_CODE_TYPE_REGISTER_OR_LOGIN
    ) {
        // The response is parsed as a plain String, so the caller receives no structured result.
        request(
            mineApiService.requestSendVerifyCode(phoneNo, type),
            lifecycleTransformer, DefaultResponseParse(callback, String::class.java)
        )
    }

    /**
     * 手机号验证码登录
     */
    fun phoneNoLoginOrRegistration(
        lifecycleTransformer: LifecycleTransformer<String>,
        callback: ResponseCallback<UserLoginEntity>,
        phoneNo: String,
        verifyCode: String
    ) {
        // The response is parsed into a UserLoginEntity. login, registration,
        // checkOtherLoginIsRegistration and otherLogin parse into the same type.
        request(
            mineApiService.requestPhoneNoLoginOrRegistration(phoneNo, verifyCode),
            lifecycleTransformer, DefaultResponseParse(callback, UserLoginEntity::class.java)
        )
    }

    /**
     * 用户注册
     */
    fun registration(
        lifecycleTransformer: LifecycleTransformer<String>,
        callback: ResponseCallback<UserLoginEntity>,
        phoneNo: String,
        password: String,
        verifyCode: String
    ) {
        // phoneNo, password and verifyCode are passed to the service in that order.
        request(
            mineApiService.requestUserRegistration(phoneNo, password, verifyCode),
            lifecycleTransformer, DefaultResponseParse(callback, UserLoginEntity::class.java)
        )
    }

    /**
     * 用户登录
     */
    fun login(
        lifecycleTransformer: LifecycleTransformer<String>,
        callback: ResponseCallback<UserLoginEntity>,
        phoneNo: String,
        password: String
    ) {
        request(
            mineApiService.requestUserLogin(phoneNo, password),
            lifecycleTransformer, DefaultResponseParse(callback, UserLoginEntity::class.java)
        )
    }

    /**
     * 用户密码重置
     */
    fun resetPassword(
        lifecycleTransformer: LifecycleTransformer<String>,
        callback: ResponseCallback<String>,
        phoneNo: String,
        password: String,
        verifyCode: String
    ) {
        // Needs the phone number, the new password and a verification code, and returns only a
        // String result.
        request(
            mineApiService.requestUserPasswordReset(phoneNo, password, verifyCode),
            lifecycleTransformer, DefaultResponseParse(callback, String::class.java)
        )
    }

    /**
     * 用户退出登录
     */
    fun logout(
        lifecycleTransformer: LifecycleTransformer<String>,
        callback: ResponseCallback<String>
    ) {
        // Takes no arguments beyond the transformer and callback.
        request(
            mineApiService.requestUserLogout(),
            lifecycleTransformer, DefaultResponseParse(callback, String::class.java)
        )
    }

    /**
     * 意见反馈
     */
    fun feedback(
        lifecycleTransformer: LifecycleTransformer<String>,
        callback: ResponseCallback<String>,
        feedback: String
    ) {
        // Unlike the other methods, this builds a new service instance against a different base
        // address on every call instead of using mineApiService.
        request(
            HttpRequest<MineApiService>().buildApiService(MineApiService::class.java, "https://news.example").requestFeedback(feedback),
            lifecycleTransformer, DefaultResponseParse(callback, String::class.java)
        )
    }

    /**
     * 上传用户头像
     */
    fun uploadUserImage(
        lifecycleTransformer: LifecycleTransformer<String>,
        callback: ResponseCallback<UploadUserImageResponse>,
        userImage: File
    ) {
        // The request body is the raw file contents, tagged with the multipart/form-data media
        // type.
        val requestBody =
            RequestBody.create(MediaType.parse("multipart/form-data"), userImage)
        // The part is sent under the form field "avatar", with the file's own name as its
        // filename. For example, a file at /x/me.jpg is sent with filename me.jpg.
        val multipartBody: MultipartBody.Part =
            MultipartBody.Part.createFormData("avatar", userImage.name, requestBody)
        request(
            mineApiService.requestUpLoadUserImage(multipartBody),
            lifecycleTransformer,
            DefaultResponseParse(callback, UploadUserImageResponse::class.java)
        )
    }

    /**
     * 更新用户信息
     */
    fun updateUserInfo(
        lifecycleTransformer: LifecycleTransformer<String>,
        callback: ResponseCallback<UserEntity>,
        userInfo: UserInfoEntity
    ) {
        val paramsMap: MutableMap<String, String> = mutableMapOf()
        // The token is read from the local cache when the request is built, so whatever token is
        // stored at that moment is sent.
        val cachedUserToken = SimpleLocalCache.instance().cachedUserToken
        paramsMap["token"] = cachedUserToken
        paramsMap["device_type"] = "android"
        // TextUtils.isEmpty treats null and "" alike, so a missing or empty nickname is left out
        // of the map rather than sent blank. The avatar check below works the same way.
        if (!TextUtils.isEmpty(userInfo.user_nickname))
            paramsMap["user_nickname"] = userInfo.user_nickname!!
        if (!TextUtils.isEmpty(userInfo.avatar))
            paramsMap["avatar"] = userInfo.avatar!!
        // sex is always sent, even when unset. A value of 0 is sent as "0".
        paramsMap["sex"] = userInfo.sex.toString()
        // birthday is only included when it is positive. For example, 0 leaves the field out,
        // while 946684800 is sent as that text.
        if (userInfo.birthday > 0L)
            paramsMap["birthday"] = userInfo.birthday.toString()
        request(
            mineApiService.requestUserInfo(paramsMap),
            lifecycleTransformer,
            DefaultResponseParse(callback, UserEntity::class.java)
        )
    }
    /**
     * 更改手机号 第一步
     */
    fun changePhoneNoFirst(
        lifecycleTransformer: LifecycleTransformer<String>,
        callback: ResponseCallback<String>,
        phoneNo: String,
        verifyCode: String
    ) {
        request(
            mineApiService.requestChangePhoneNoFirst(phoneNo, verifyCode),
            lifecycleTransformer,
            DefaultResponseParse(callback, String::class.java)
        )
    }

    /**
     * 更改手机号 第二步
     */
    fun changePhoneNoSecond(
        lifecycleTransformer: LifecycleTransformer<String>,
        callback: ResponseCallback<String>,
        phoneNo: String,
        verifyCode: String
    ) {
        request(
            mineApiService.requestChangePhoneNoSecond(phoneNo, verifyCode),
            lifecycleTransformer,
            DefaultResponseParse(callback, String::class.java)
        )
    }

    /**
     * 检测第三方登录 unionId 是否注册
     */
    fun checkOtherLoginIsRegistration(
        lifecycleTransformer: LifecycleTransformer<String>,
        callback: ResponseCallback<UserLoginEntity>,
        unionId: String,
        type: Int
    ) {
        request(
            mineApiService.requestCheckOtherLoginIsRegistration(unionId, type),
            lifecycleTransformer,
            DefaultResponseParse(callback, UserLoginEntity::class.java)
        )
    }

    /**
     * 第三方登录(注册)
     */
    fun otherLogin(
        lifecycleTransformer: LifecycleTransformer<String>,
        callback: ResponseCallback<UserLoginEntity>,
        unionId: String,
        type: Int,
        userInfo: UserInfoEntity,
        verifyCode: String
    ) {
        // Unlike updateUserInfo, this map carries no token or device_type entries.
        val paramsMap: MutableMap<String, String> = mutableMapOf()
        // These checks only exclude null, so an empty username, password, nickname or avatar is
        // still sent as "". updateUserInfo drops empty values instead.
        if(userInfo.username != null)
            paramsMap["username"] = userInfo.username!!
        if(userInfo.password != null)
            paramsMap["password"] = userInfo.password!!
        if(userInfo.user_nickname != null)
            paramsMap["user_nickname"] = userInfo.user_nickname!!
        paramsMap["sex"] = userInfo.sex.toString()
        if(userInfo.avatar != null)
            paramsMap["avatar"] = userInfo.avatar!!

        // unionId, type and verifyCode are passed as separate arguments, and only the profile
        // fields travel in the map.
        request(
            mineApiService.requestOtherLogin(unionId, type, paramsMap, verifyCode),
            lifecycleTransformer,
            DefaultResponseParse(callback, UserLoginEntity::class.java)
        )
    }

    /**
     * 绑定账号
     */
    fun bindOtherAccount(
        lifecycleTransformer: LifecycleTransformer<String>,
        callback: ResponseCallback<String>,
        unionId: String,
        type: Int
    ) {
        // The service method takes type before unionId, the reverse of this method's parameter
        // order, so the arguments are swapped here.
        request(
            mineApiService.requestBindOtherAccount(type, unionId),
            lifecycleTransformer,
            DefaultResponseParse(callback, String::class.java)
        )
    }

    /**
     * 解绑账号
     */
    fun unbindOtherAccount(
        lifecycleTransformer: LifecycleTransformer<String>,
        callback: ResponseCallback<String>,
        type: Int
    ) {
        // Only the account type is sent. No unionId is needed to unbind.
        request(
            mineApiService.requestUnBindOtherAccount(type),
            lifecycleTransformer,
            DefaultResponseParse(callback, String::class.java)
        )
    }

    /**
     * 用户注销
     */
    fun destructAccount(
        lifecycleTransformer: LifecycleTransformer<String>,
        callback: ResponseCallback<String>
    ) {
        // Takes no arguments beyond the transformer and callback, and the result is parsed as a
        // String.
        request(
            mineApiService.requestAccountDestruct(),
            lifecycleTransformer,
            DefaultResponseParse(callback, String::class.java)
        )
    }
}
