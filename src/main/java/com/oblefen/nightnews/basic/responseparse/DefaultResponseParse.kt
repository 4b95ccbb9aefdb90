/*
 * Turns a raw string response into a typed result for the wrapped callback. onSuccess reads the
 * JSON envelope (code, msg, data) with parseResponse. When code is 1, it hands data to Gson
 * through parseEntity. Every other case goes through onFailed, which logs the exception and
 * forwards it to callback.
 */
package com.oblefen.nightnews.basic.responseparse

import android.text.TextUtils

import com.google.gson.Gson
import com.oblefen.nightnews.BuildConfig
import com.oblefen.nightnews.basic.entity.BasicStringResponse1
import com.oblefen.nightnews.core.network.exception.RequestException
import com.oblefen.nightnews.core.network.exception.ServerException
import com.oblefen.nightnews.core.network.observer.ResponseCallback
import com.oblefen.nightnews.core.record.NNLogger

import org.json.JSONException
import org.json.JSONObject

/**
 *  网络请求返回结果解析的默认实现
 */
open class DefaultResponseParse<Entity> (
    protected val callback: ResponseCallback<Entity>,
    private val entityClass: Class<Entity>
) : ResponseCallback<String>() {

    private val tag = "DefaultResponseParse"
    private val gson = Gson()

    override fun onSuccess(stringResponse: String?) {
        val response = parseResponse(stringResponse)
        // Text that is not a JSON object yields null and becomes a ServerException. A missing code
        // reads as 0, so it goes to the else branch. Example: {"code":2,"msg":"x"} fails with
        // RequestException("x", 2).
        when {
            response == null -> onServerException()
            response.code == 1 -> {
                // 服务端正常
                val entity = parseEntity(response.data)
                // entity may be null here: an empty or missing data field, or one Gson cannot map
                // to entityClass, is passed on as null rather than reported as a failure.
                callback.onSuccess(entity)
            }
            else -> onFailed(RequestException(response.msg, response.code)) // 服务端异常
        }
    }

    override fun onFailed(ex: RequestException) {
        if (BuildConfig.DEBUG_ABLE) {
            ex.printStackTrace()
        }
        NNLogger.e(tag, "onFailed", ex.localizedMessage ?: "unknown exception")
        callback.onFailed(ex)
    }

    /**
     * 解析响应的 Json 结构
     */
    protected fun parseResponse(response : String?): BasicStringResponse1?{
        val jsonObj = try {
            JSONObject(response)
        } catch (e: JSONException) {
            null
        }
        return jsonObj?.let {
            BasicStringResponse1().apply {
                code = jsonObj.optInt("code")
                msg = jsonObj.optString("msg")
                // optString gives "" for a missing key and the JSON text of a nested object or
                // array, which parseEntity then parses.
                data = jsonObj.optString("data")
            }
        }
    }

    /**
     * 解析响应的 Json 数据
     */
    protected fun parseEntity(data : String?): Entity?{
        if (!TextUtils.isEmpty(data)) {
            try {
                return gson.fromJson<Entity>(data, entityClass)
            } catch (ex: Exception) {
                NNLogger.e(tag, "parseEntity", "${entityClass.simpleName}, ${ex.message}")
            }
        }
        return null
    }

    /**
     * 服务端异常
     */
    protected fun onServerException() {
        onFailed(ServerException())
    }
}
