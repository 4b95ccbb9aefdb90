/*
 * Adapts a raw string network response into a typed list for a wrapped callback. The body is read
 * as a JSON envelope with code, msg and data fields. A code of 1 means success: data is then read
 * as a JSON array and each element is turned into an entity by Gson before the list reaches the
 * callback's onSuccess. Any other code becomes a RequestException carrying the server's message
 * and code. A body that is empty or not a JSON object becomes a ServerException. Every failure
 * goes through onFailed, which forwards it unchanged to the wrapped callback.
 */
package com.oblefen.nightnews.basic.responseparse;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.oblefen.nightnews.basic.entity.BasicResponse;
import com.oblefen.nightnews.core.network.exception.RequestException;
import com.oblefen.nightnews.core.network.exception.ServerException;
import com.oblefen.nightnews.core.network.observer.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DefaultListResponseParse<Entity> extends ResponseCallback<String> {
    private final ResponseCallback<List<Entity>> callback;
    private final Class<Entity> entityClass;
    private final Gson gson = new Gson();

    public DefaultListResponseParse(ResponseCallback<List<Entity>> responseCallback, Class<Entity> cls) {
        this.callback = responseCallback;
        this.entityClass = cls;
    }

    @Override // com.oblefen.nightnews.core.network.observer.ResponseCallback
    public void onSuccess(String str) {
        BasicResponse<String> parseResponse = parseResponse(str);
        if (parseResponse != null) {
            // Only code 1 counts as success; for example {"code":0,"msg":"expired"} is reported as
            // a RequestException with message "expired" and code 0.
            if (parseResponse.getCode() == 1) {
                this.callback.onSuccess(parseEntitys(parseResponse));
                return;
            } else {
                onFailed(new RequestException(parseResponse.getMsg(), parseResponse.getCode()));
                return;
            }
        }
        // Reached only when parseResponse returned null, meaning the body was empty or could not
        // be parsed as a JSON object.
        onServerException();
    }

    @Override // com.oblefen.nightnews.core.network.observer.ResponseCallback
    public void onFailed(RequestException requestException) {
        this.callback.onFailed(requestException);
    }

    private BasicResponse<String> parseResponse(String str) {
        JSONObject object;
        if (!TextUtils.isEmpty(str)) {
            try {
                object = new JSONObject(str);
            } catch (Exception ignored) {
                object = null;
            }
            if (object != null) {
                BasicResponse<String> basicResponse1 = new BasicResponse<>();
                // optInt gives 0 when "code" is absent, so an envelope without a code takes the
                // failure path.
                basicResponse1.setCode(object.optInt("code"));
                basicResponse1.setMsg(object.optString("msg"));
                // optString turns a JSON array value into its text form, which parseEntitys then
                // parses again; a missing field gives an empty string.
                basicResponse1.setData(object.optString("data"));
                return basicResponse1;
            }
            return null;
        }
        return null;
    }

    private List<Entity> parseEntitys(BasicResponse<String> basicResponse1) {
        String data = basicResponse1.getData();
        // Empty data or data that is not a JSON array makes this method return null, and onSuccess
        // passes that null straight to the callback.
        if (!TextUtils.isEmpty(data)) {
            JSONArray array = null;
            try {
                array = new JSONArray(data);
            } catch (Exception ignored) {
            }
            if (array != null) {
                List<Entity> list = new ArrayList<>(array.length());
                for (int i = 0; i < array.length(); i++) {
                    Entity entity = null;
                    try {
                        // An element that Gson cannot convert leaves entity null and is skipped,
                        // so with three elements of which one is malformed the list holds two
                        // entries.
                        entity = this.gson.fromJson(array.optString(i), this.entityClass);
                    } catch (Exception ignored) {
                    }
                    if (entity != null) {
                        list.add(entity);
                    }
                }
                return list;
            }
            return null;
        }
        return null;
    }

    private void onServerException() {
        onFailed(new ServerException());
    }
}
