/*
 * One shared OkHttp client, with 15-second connect and read timeouts, serves every call here and
 * in RetrofitUtils. Each public method builds a request, rewrites its address with server(), runs
 * it on the calling thread through execute, and turns the response into a stream with body. Both
 * an IO failure and a non-2xx status come back as null. The calls block, so Android forbids them
 * on the main thread. Callers must close the returned stream to free the connection.
 */
package cn.v6.sixrooms.v6library.net;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import cn.v6.sixrooms.NameValuePair;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Blocking HTTP calls of the legacy stack: each returns the reply body's stream, or null when the
 * call failed or the server answered with an error status.
 */
public class NetworkManager {

    private static final NetworkManager sInstance = new NetworkManager();

    /**
     * Shared with RetrofitUtils, so these timeouts also bound Retrofit calls.
     */
    private final OkHttpClient mOkClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    public static NetworkManager getInstance() {
        return sInstance;
    }

    public OkHttpClient getmOkClient() {
        return mOkClient;
    }

    public InputStream sendGetRequest(String url) {
        return body(execute(new Request.Builder().url(server(url)).build()));
    }

    /** The parameters are an already encoded form string. */
    public InputStream sendPostRequest(String url, String params) {
        // The content type marks the body as a form; nothing is escaped here.
        RequestBody body = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), params);
        return body(execute(new Request.Builder().url(server(url)).post(body).build()));
    }

    public InputStream sendPostRequest(String url, List<NameValuePair> params) {
        return body(execute(new Request.Builder().url(server(url)).post(form(params)).build()));
    }

    public InputStream sendPostRequestUploadFile(String url, RequestBody body) {
        return body(execute(new Request.Builder().url(server(url)).post(body).build()));
    }

    /** Hands on [body stream or null, reply headers]. */
    public void sendPostRequestNeedHeaders(String url, List<NameValuePair> params,
                                           NetworkServiceSingleton2.RedirectNetRequestCallback callback) {
        // If execute fails, response is null, and the callback still gets a null stream and an
        // empty header map.
        Response response = execute(new Request.Builder().url(server(url)).post(form(params)).build());
        Map<String, String> headers = new HashMap<>();
        if (response != null) {
            // Each name keeps only the single value header(name) returns, so of a repeated header
            // only one value survives.
            for (String name : response.headers().names()) {
                headers.put(name, response.header(name));
            }
        }
        List<Object> info = new ArrayList<>();
        info.add(body(response));
        info.add(headers);
        // The callback runs synchronously on this thread, before the method returns.
        callback.response(info);
    }

    private static FormBody form(List<NameValuePair> params) {
        FormBody.Builder form = new FormBody.Builder();
        for (NameValuePair pair : params) {
            // A null value is sent as an empty field rather than making the form builder fail.
            form.add(pair.getName(), pair.getValue() == null ? "" : pair.getValue());
        }
        return form.build();
    }

    /** With the setting "nightnews.server", https://host/path is sent to &lt;server&gt;/host/path. */
    private static String server(String url) {
        String server = System.getProperty("nightnews.server");
        if (server == null || server.isEmpty() || !url.startsWith("https://")) {
            return url;
        }
        return server + "/" + url.substring("https://".length());
    }

    private Response execute(Request request) {
        try {
            // Blocks until the reply headers arrive or a timeout fires.
            return mOkClient.newCall(request).execute();
        } catch (IOException e) {
            // The failure is only logged and turned into null; its cause never reaches callers.
            e.printStackTrace();
            return null;
        }
    }

    private static InputStream body(Response response) {
        // A 4xx or 5xx reply reads as null, just like a network failure, so callers cannot tell
        // the two apart.
        if (response == null || !response.isSuccessful() || response.body() == null) {
            return null;
        }
        return response.body().byteStream();
    }
}
