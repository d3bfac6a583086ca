/*
 * Builds, once and lazily, the Retrofit proxy for HttpApiFace that every model class reaches
 * through HttpConfig.apiFace. The first read of the companion's apiFace constructs an HttpConfig.
 * Its init wires an OkHttp client into Retrofit with the current baseUrl: NetInterceptor runs
 * first, then a request logger, with 20-second connect, read and write timeouts. Later reads reuse
 * that one instance.
 */
package com.ixsato.tangguo.http

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.ixsato.tangguo.http.intercept.NetInterceptor
import com.obrivia.mvp.framelibrary.http.exception.NullOnEmptyConverterFactory
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * 数据请求管理配置类
 *
 */
class HttpConfig {
    private lateinit var apiFace: HttpApiFace

    init {
        //配置okhttp网络请求框架okhttp的log日志信息
        val httpLoggingInterceptor = HttpLoggingInterceptor(HttpLoggingInterceptor.Logger {
            Log.d("HttpLogInfo", "$it")
        })
        // BASIC logs only the request and response lines. The logger is a network interceptor, so
        // it runs after NetInterceptor and prints the rewritten URL.
        httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BASIC
        val okHttpClient =
            OkHttpClient.Builder()
                .addInterceptor(NetInterceptor())
                .addNetworkInterceptor(httpLoggingInterceptor)
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .build()

        //创建网络代理类
        apiFace = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            // enqueued calls answer on the main thread, as Retrofit's Android platform has them
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(NullOnEmptyConverterFactory())
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(HttpApiFace::class.java)
    }

    companion object {
        /** The server's base URL: a setting (system property tangguo.baseUrl); by default the app's server. */
        var baseUrl: String = System.getProperty("tangguo.baseUrl") ?: "https://api.example/base/"

        private var instance: HttpConfig? = null
        private fun get(): HttpConfig {
            if (instance == null) {
                instance = HttpConfig()
            }
            return instance!!
        }

        val apiFace: HttpApiFace
            get() = get().apiFace
    }

}
