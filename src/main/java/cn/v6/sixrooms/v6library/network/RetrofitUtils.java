/*
 * Each call builds a new Retrofit for the given base URL with the chosen converter; nothing is
 * cached. The async and sync forms differ only in the RxJava2 call adapter. The three-argument and
 * two-argument async forms differ only in that the latter always uses GSON.
 */
package cn.v6.sixrooms.v6library.network;

import cn.v6.sixrooms.v6library.net.NetworkManager;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds Retrofit clients over the module's OkHttp client.
 */
public class RetrofitUtils {

    public enum RetrofitConverter {
        /** Replies parsed by Gson, a flag other than "001" failing with ServerException. */
        GSON,
        /** Replies as plain strings. */
        STRING
    }

    /** Calls run asynchronously on OkHttp's dispatcher. */
    public static Retrofit getAsyncRetrofit(RetrofitConverter converter, String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(NetworkManager.getInstance().getmOkClient())
                .addConverterFactory(converter == RetrofitConverter.GSON
                        ? CustomGsonConverterFactory.create() : ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
                .build();
    }

    /** A GSON client. */
    public static Retrofit getAsyncRetrofit(String baseUrl) {
        return getAsyncRetrofit(RetrofitConverter.GSON, baseUrl);
    }

    /** Calls run on the thread that subscribes. */
    public static Retrofit getRetrofit(RetrofitConverter converter, String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(NetworkManager.getInstance().getmOkClient())
                .addConverterFactory(converter == RetrofitConverter.GSON
                        ? CustomGsonConverterFactory.create() : ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
