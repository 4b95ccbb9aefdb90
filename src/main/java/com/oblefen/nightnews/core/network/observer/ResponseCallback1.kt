/*
 * Adapts a callback that takes typed entities so it can receive raw string responses. onSuccess
 * parses the text as a JSON envelope with code, msg and data. A code of 1 becomes an entity built
 * by Gson from entityClass and is passed to the wrapped callback, and every other outcome goes
 * through onFailed. A null wrapped callback makes both success and failure silent.
 */
package com.oblefen.nightnews.core.network.observer

import android.text.TextUtils

import com.google.gson.Gson
import com.oblefen.nightnews.basic.entity.BasicStringResponse1
import com.oblefen.nightnews.core.network.exception.RequestException
import com.oblefen.nightnews.core.network.exception.ServerException

import org.json.JSONException
import org.json.JSONObject

class ResponseCallback1<T>(
        private val callback: ResponseCallback<T>?,
        private val entityClass: Class<T>) : ResponseCallback<String>() {

    private val gson: Gson = Gson()

    private val hasCallback: Boolean
        get() = callback != null

    override fun onSuccess(response: String?) {
        val response1 = parseResponse(response)
        if (response1 != null) {
            // Any other code, including a missing one (optInt gives 0), is reported as a
            // RequestException carrying the server msg and code.
            if (response1.code == 1) {
                val entity = parseEntity(response1)
                if (hasCallback) {
                    callback!!.onSuccess(entity)
                }
            } else {
                onFailed(RequestException(response1.msg, response1.code))
            }
        } else {
            // Text that is not a JSON object never reaches the code check and is reported as a
            // ServerException instead.
            onServerException()
        }
    }

    override fun onFailed(ex: RequestException) {
        if (hasCallback) {
            callback!!.onFailed(ex)
        }
    }

    protected fun parseResponse(response: String?): BasicStringResponse1? {
        var response1: BasicStringResponse1? = null
        val jsonObject = try {
            JSONObject(response)
        } catch (e: JSONException) {
            null
        }

        if (jsonObject != null) {
            response1 = BasicStringResponse1()
            response1.code = jsonObject.optInt("code")
            response1.msg = jsonObject.optString("msg")
            // Only an object under data is kept, as its JSON text. An array, a string or a missing
            // data field leaves data unset, so a reply like {"code":1,"data":[]} delivers a null
            // entity to onSuccess.
            val dataObject = jsonObject.optJSONObject("data")
            if (dataObject != null) {
                response1.data = dataObject.toString()
            }
        }
        return response1
    }


    protected fun parseEntity(response: BasicStringResponse1): T? {
        var entity: T? = null
        // Empty or unset data skips Gson entirely and returns null.
        if (!TextUtils.isEmpty(response.data)) {
            try {
                entity = gson.fromJson(response.data, entityClass)
            } catch (e: Exception) {
                // unparseable data yields null
            }
        }
        return entity
    }

    protected fun onServerException() {
        onFailed(ServerException())
    }


}
