/*
 * Turns a raw string response into a FeedListEntity and passes it to the wrapped callback. The
 * body is read as a JSON envelope of code, msg and data. Code 1 means success; data must then be a
 * JSON object whose "list" field is mapped with Gson into FeedEntity items. A code other than 1
 * becomes a RequestException carrying msg and code. An unreadable envelope or data object becomes
 * a ServerException. Both failures go through onFailed, so the wrapped callback receives every
 * outcome.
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

class NewsFeedsResponseParse extends ResponseCallback<String> {

    private final ResponseCallback<FeedListEntity> callback;
    private final Gson gson = new Gson();

    NewsFeedsResponseParse(ResponseCallback<FeedListEntity> callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String jsonData) {

        // parseResponse returns null only for empty or non-object input, and that case goes to the
        // ServerException branch at the end.
        BasicStringResponse response = parseResponse(jsonData);
        if (response != null) {
            if (response.getCode() == 1) {
                JSONObject dataObject = null;
                try {
                    // data was read with optString, so a missing field arrives as an empty string,
                    // which the constructor rejects, leaving dataObject null.
                    dataObject = new JSONObject(response.getData());
                } catch (Exception ignore) {
                }
                if (dataObject != null) {
                    FeedListEntity data = new FeedListEntity();
                    // The list is null when "list" is missing or not an array. Elements that fail
                    // to map are dropped, so a three-element array with one bad element yields two
                    // entities.
                    data.setList(parseEntitys(
                            dataObject.optString("list"),
                            FeedEntity.class));
                    callback.onSuccess(data);
                } else {
                    onServerException();
                }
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
            // optInt gives 0 for a missing or non-numeric code, so such a response is treated as a
            // failure, never as success.
            response.setCode(jsonObject.optInt("code"));
            response.setMsg(jsonObject.optString("msg"));
            response.setData(jsonObject.optString("data"));
        }
        return response;
    }

    private <Entity> List<Entity> parseEntitys(String jsonData, Class<Entity> entityClass) {

        if (TextUtils.isEmpty(jsonData)) return null;

        JSONArray array = null;
        try {
            array = new JSONArray(jsonData);
        } catch (Exception ignore) {
        }
        if (array == null) return null;

        List<Entity> entities = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) {
            Entity entity = null;
            try {
                // optString(i) turns each element back into JSON text for Gson. A mapping error
                // skips only that element and does not fail the whole list.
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
