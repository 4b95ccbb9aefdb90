/*
 * Builds a FeedDetailEntity from a response shaped as a JSON array whose first element holds the
 * article fields. Parse failures are not treated as errors: onSuccess still fires, with a null
 * entity. Transport failures are forwarded only when a callback was supplied.
 */
package com.oblefen.nightnews.news.model.detail;

import android.text.TextUtils;

import com.oblefen.nightnews.core.network.exception.RequestException;
import com.oblefen.nightnews.core.network.observer.ResponseCallback;
import com.oblefen.nightnews.news.model.FeedDetailEntity;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedDetailCallBack extends ResponseCallback<String> {

    private final ResponseCallback<FeedDetailEntity> callback;

    FeedDetailCallBack(ResponseCallback<FeedDetailEntity> callback) {
        this.callback = callback;
    }

    private boolean hasCallback() {
        return callback != null;
    }

    @Override
    public void onSuccess(String responseData) {
        FeedDetailEntity entity = parseResponse(responseData);
        if (entity != null) {
            callback.onSuccess(entity);
        } else {
            // Empty or malformed input lands here, so receivers of onSuccess must accept null.
            callback.onSuccess(null);
        }
    }

    @Override
    public void onFailed(RequestException e) {

        if (hasCallback()) {
            callback.onFailed(e);
        }
    }

    private FeedDetailEntity parseResponse(String responseData) {
        FeedDetailEntity entity = null;

        if (TextUtils.isEmpty(responseData)) return null;

        JSONObject data = null;
        try {
            // getJSONObject(0) throws on an empty array or a non-object first element. The catch
            // leaves data null. Elements after the first are ignored.
            data = new JSONArray(responseData).getJSONObject(0);
        } catch (Exception ignore) {
        }
        if (data != null) {
            // Missing fields become empty strings or 0.
            String title = data.optString("title");
            String publishTime = data.optString("publishtime");
            String content = data.optString("content");
            entity = new FeedDetailEntity(title, publishTime, content, data.optInt("reward_num"), data.optInt("reward_status"));
        }
        return entity;
    }
}
