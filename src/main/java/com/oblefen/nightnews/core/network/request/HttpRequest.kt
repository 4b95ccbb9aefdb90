/*
 * Builds Retrofit service proxies for subclasses. Each proxy uses an OkHttp client with a
 * five-second connect, read and write timeout and body logging in debug builds, and has string and
 * Gson converters and an RxJava2 call adapter. One OkHttpClient.Builder is made in init and shared
 * by every buildApiService call. A system property can redirect every domain onto a single server.
 */
package com.oblefen.nightnews.core.network.request

import com.oblefen.nightnews.BuildConfig

import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * 类描述：Http 请求基类
 * @param <ApiService> http服务接口类型
 */
open class HttpRequest<ApiService> {
    //网络超时时间：5s
    private val communicationTimeoutTime = 5L
    private val httpLoggingInterceptor: HttpLoggingInterceptor
    /**
     * Every request is rebuilt through addHeader before it proceeds, but addHeader returns the
     * builder unchanged and is not open, so no headers are added.
     */
    private val headerInterceptor = Interceptor { chain ->
        val builder = chain.request().newBuilder()
        chain.proceed(addHeader(builder).build())
    }
    private val okHttpBuilder: OkHttpClient.Builder

    init {
        httpLoggingInterceptor = HttpLoggingInterceptor().setLevel(if (BuildConfig.DEBUG_ABLE) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE)
        // The logger is added as a network interceptor, so it sees requests after redirects and
        // any headers OkHttp itself adds.
        okHttpBuilder = OkHttpClient.Builder().addNetworkInterceptor(httpLoggingInterceptor).connectTimeout(communicationTimeoutTime, TimeUnit.SECONDS).readTimeout(communicationTimeoutTime, TimeUnit.SECONDS).writeTimeout(communicationTimeoutTime, TimeUnit.SECONDS)
    }

    private fun buildOkHttpClient(): OkHttpClient {
        return okHttpBuilder.build()
    }

    fun <S> buildApiService(apiService: Class<S>, domain: String): S {
        // The setting "nightnews.server" points every API domain at that server: <server>/<host>/
        val server = System.getProperty("nightnews.server")
        // The scalars converter is registered before Gson, so String and primitive bodies are read
        // as plain text and everything else goes to Gson.
        val retrofit = Retrofit.Builder()
                .client(buildOkHttpClient())
                .baseUrl(if (server == null) domain else "$server/${domain.substringAfter("://").trimEnd('/')}/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build()
        return retrofit.create(apiService)
    }

    protected fun addHeader(headerBuilder: Request.Builder): Request.Builder {
        return headerBuilder
    }
}
