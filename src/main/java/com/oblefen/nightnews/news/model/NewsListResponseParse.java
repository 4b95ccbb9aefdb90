/*
 * Turns a raw string response into a list of the entity class given at construction and passes it
 * to the wrapped callback. The JSON envelope is handled as in the feed parser: code 1 is success
 * and any other code becomes a RequestException. Here, though, data itself is the JSON array. Each
 * element is mapped with Gson, and elements that fail to map are skipped.
 */
package com.oblefen.nightnews.news.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.oblefen.nightnews.basic.entity.BasicStringResponse;
import com.oblefen.nightnews.core.network.exception.RequestException;
import com.oblefen.nightnews.core.network.exception.ServerException;
import com.oblefen.nightnews.core.network.observer.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class NewsListResponseParse<Entity> extends ResponseCallback<String> {

    private final Class<Entity> entityClass;
    private final ResponseCallback<List<Entity>> callback;
    private final Gson gson = new Gson();

    NewsListResponseParse(ResponseCallback<List<Entity>> callback, Class<Entity> entityClass) {
        this.callback = callback;
        this.entityClass = entityClass;
    }

    @Override
    public void onSuccess(String jsonData) {

        BasicStringResponse response = parseResponse(jsonData);
        if (response != null) {
            if (response.getCode() == 1) {
                // A success code with empty or non-array data still reaches onSuccess, but with a
                // null list, so receivers must handle null.
                callback.onSuccess(parseEntitys(response));
            } else {
                onFailed(new RequestException(response.getMsg(), response.getCode()));
            }
        } else {
            onServerException();
        }
    }

    @Override
    public void onFailed(RequestException e) {
        callback.onFailed(e);
    }

    private BasicStringResponse parseResponse(String jsonData) {
        BasicStringResponse response = null;

        if (TextUtils.isEmpty(jsonData)) return response;

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(jsonData);
        } catch (Exception ignore) {
        }
        if (jsonObject != null) {
            response = new BasicStringResponse();
            // optInt returns 0 for a missing code, which sends the response down the failure path.
            response.setCode(jsonObject.optInt("code"));
            response.setMsg(jsonObject.optString("msg"));
            response.setData(jsonObject.optString("data"));
        }
        return response;
    }

    private List<Entity> parseEntitys(BasicStringResponse response) {

        // data was read with optString, so a missing field is an empty string and gives null here.
        if (TextUtils.isEmpty(response.getData())) return null;

        JSONArray array = null;
        try {
            array = new JSONArray(response.getData());
        } catch (Exception ignore) {
        }
        if (array == null) return null;

        List<Entity> entities = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) {
            Entity entity = null;
            try {
                // Each element is turned back into JSON text for Gson. An element that throws or
                // maps to null is left out, so the list can be shorter than the array.
                entity = gson.fromJson(array.optString(i), entityClass);
            } catch (Exception ignore) {
            }
            if (entity != null) {
                entities.add(entity);
            }
        }
        return entities;
    }

    private void onServerException() {

        onFailed(new ServerException());
    }
}
