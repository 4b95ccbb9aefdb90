/*
 * Sends every SDK GET through one OkHttpClient and turns the JSON reply into the subscriber's
 * type. get builds the query and enqueues the call; OkHttp's callback thread reads and parses the
 * body, and deliver posts either the value or the error to the main looper, so subscribers only
 * run there. init must run once before get, which uses the client it builds.
 */
package com.draralio.sdk.net;

import android.os.Handler;
import android.os.Looper;

import com.draralio.sdk.entity.BaseEntityOld;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The SDK's HTTP client: GET with query parameters, JSON replies handed to the subscriber on the
 * main thread.
 */
public class Net {
    private static final Net sInstance = new Net();
    private final Gson mGson = new Gson();
    private OkHttpClient mClient;

    public static Net getInstance() {
        return sInstance;
    }

    public void init() {
        // 10 s to connect and 20 s to read; a timeout reaches the subscriber through onFailure.
        mClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();
    }

    public <T> void get(String url, Map<String, String> params, final NSubscriber<T> subscriber) {
        // A malformed URL throws here, on the caller's thread, before any request is made.
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            // Null values are left out of the query; HttpUrl encodes the rest.
            if (param.getValue() != null) builder.addQueryParameter(param.getKey(), param.getValue());
        }
        mClient.newCall(new Request.Builder().url(builder.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(subscriber, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String body = response.body().string();
                    // A non-2xx status fails with its code and body.
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " " + body);
                    JsonObject root = new JsonParser().parse(body).getAsJsonObject();
                    T value;
                    // NSubscriber2 gets the whole object; others get only "data", and only when
                    // retcode is "200". A reply without retcode fails through the catch below, and
                    // a "200" reply without data gives onNext(null).
                    if (subscriber instanceof NSubscriber2) {
                        value = mGson.fromJson(root, subscriber.getType());
                    } else if (BaseEntityOld.OK.equals(root.get("retcode").getAsString())) {
                        value = mGson.fromJson(root.get("data"), subscriber.getType());
                    } else {
                        throw new IOException(root.get("retcode").getAsString() + " " + root.get("retmsg").getAsString());
                    }
                    deliver(subscriber, value, null);
                } catch (Exception e) {
                    deliver(subscriber, null, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static <T> void deliver(final NSubscriber<T> subscriber, final T value, final Throwable error) {
        // A new main-thread Handler per reply; posted results run in the order they were posted.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error != null) subscriber.onError(error);
                else subscriber.onNext(value);
            }
        });
    }
}
