/*
 * Wraps a typed callback as a String callback. The raw body is read as a JSON envelope of code,
 * msg and data. On code 1, Gson turns the data text into entityClass and passes it on. Every
 * failure, including those raised here, goes through onFailed to the wrapped callback.
 */
package com.oblefen.nightnews.news.model

import android.text.TextUtils
import com.google.gson.Gson
import com.oblefen.nightnews.basic.entity.BasicStringResponse
import com.oblefen.nightnews.core.network.exception.RequestException
import com.oblefen.nightnews.core.network.exception.ServerException
import com.oblefen.nightnews.core.network.observer.ResponseCallback
import org.json.JSONException
import org.json.JSONObject

/**
 *@desc     解析网络请求返回的数据并转换为实体对象
 *
 */
open class NewsResponseParse<Entity>(private val callback: ResponseCallback<Entity>, private val entityClass: Class<Entity>)
    : ResponseCallback<String>() {

    private val gson: Gson = Gson()


    /**
     * Only code == 1 counts as success. Other codes forward the server's message and code; an
     * unparseable body becomes a ServerException.
     */
    override fun onSuccess(response: String?) {
        val basicResponse = parseResponse(response)
        if (basicResponse != null) {
            if (basicResponse.code == 1) {
                // Empty data or a Gson failure makes entity null, and the callback still gets
                // onSuccess with that null.
                val entity = parseEntity(basicResponse.data)
                callback.onSuccess(entity)
            } else {
                onFailed(RequestException(basicResponse.msg, basicResponse.code))
            }
        } else {
            onServerException()
        }
    }

    override fun onFailed(ex: RequestException) {
        callback.onFailed(ex)
    }


    private fun parseResponse(response: String?): BasicStringResponse? {
        var obj: JSONObject?
        try {
            // Text that is not a JSON object throws JSONException, so obj stays null and onSuccess
            // reports a ServerException.
            obj = JSONObject(response)
        } catch (e: JSONException) {
            obj = null
        }

        var basicResponse: BasicStringResponse? = null
        if (obj != null) {
            basicResponse = BasicStringResponse()
            // opt* returns defaults for missing keys: absent code gives 0, a failure; absent data
            // gives "", which parseEntity turns into null.
            basicResponse.code = obj.optInt("code")
            basicResponse.msg = obj.optString("msg")
            basicResponse.data = obj.optString("data")
        }

        return basicResponse

    }


    private fun parseEntity(data: String?): Entity? {
        if (!TextUtils.isEmpty(data)) {
            try {
                // The Class is passed because Entity is erased at runtime; any parse exception
                // falls through to the null return.
                return gson.fromJson(data, entityClass)
            } catch (e: Exception) {
                //do Nothing
            }

        }
        return null
    }


    private fun onServerException() {
        onFailed(ServerException())
    }

}
