/*
 * Rewrites each outgoing request before it reaches the network. Requests whose URL contains the
 * configured base URL or a fixed legacy base URL gain common query parameters. Every request gains
 * four signing headers, and each pass through intercept signs anew from a fresh nonce and the
 * current time.
 */
package com.ixsato.tangguo.http.intercept

import android.annotation.SuppressLint
import android.util.Log
import com.ixsato.tangguo.common.CommonDataManager
import com.ixsato.tangguo.http.HttpConfig
import com.ixsato.tangguo.utils.Md5Util
import java.net.URLDecoder
import java.security.SecureRandom
import java.util.Date
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 处理网络请求拦截器
 *
 */
class NetInterceptor : Interceptor {
    private val random = SecureRandom()

    @SuppressLint("LogNotTimber")
    override fun intercept(chain: Interceptor.Chain): Response {
        //获取原request对象
        val oldRequest = chain.request()

        val requestBuilder = oldRequest.url().newBuilder()
            .scheme(oldRequest.url().scheme())
            .host(oldRequest.url().host())
        val requestBaseUrl = oldRequest.url().toString()
        // This is a substring test on the whole URL string, so a base URL appearing anywhere in it
        // counts. HttpConfig.baseUrl is read fresh on each call.
        if (requestBaseUrl.contains(HttpConfig.baseUrl) || oldRequest.url().toString()
                .contains("http://api-legacy.example/base/")
        ) {
            //设置公有请求参数
            requestBuilder.addQueryParameter("v", CommonDataManager.versionName)
                .addQueryParameter("os", "android")
            if (CommonDataManager.uid != 0) {
                requestBuilder.addQueryParameter("uid", "${CommonDataManager.uid}")
            }

        }

        Log.e("requestUrl", requestBuilder.build().url().toString())
        //常规签名
        val nonce = random.nextInt(10000)
        // Seconds, not milliseconds: 1000500 ms gives 1000. The nonce above is an integer in
        // 0..9999.
        val timestamp = Date().time / 1000
        val sign = "appid=APP_ID_PLACEHOLDER&nonce=$nonce&timestamp=$timestamp&key=SIGN_KEY_PLACEHOLDER"
        // The signed string joins appid, nonce, timestamp and key in that fixed order. It is
        // URL-decoded, hashed with Md5Util and lowercased, so the nonce and timestamp headers must
        // carry the very values used here.
        val mdSign = Md5Util.md5(URLDecoder.decode(sign,"UTF-8")).toLowerCase()

        // addHeader appends, so a request that already has one of these names would send both
        // values. The method and body are carried over unchanged, and only the URL is swapped for
        // the rebuilt one.
        val requestData = oldRequest.newBuilder()
            .addHeader("appId", "APP_ID_PLACEHOLDER")
            .addHeader("nonce", "$nonce")
            .addHeader("timestamp", "$timestamp")
            .addHeader("sign", mdSign)
            .method(oldRequest.method(), oldRequest.body())
            .url(requestBuilder.build())
            .build()
        //执行处理后的请求
        return chain.proceed(requestData)
    }
}
