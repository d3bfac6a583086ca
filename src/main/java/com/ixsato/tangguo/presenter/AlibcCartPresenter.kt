/*
 * Fetches the shopping cart by opening AlibcMyCartsPage in an off-screen WebView. When each page
 * in it finishes loading, JavaScript passes localStorage 'cartData' to AppApi.alibcCartData. Cart
 * data comes back as a local broadcast carrying a "cartData" extra, which triggers requestData.
 * requestData stores the resulting page in CommonDataManager.alibcCartData, so later non-refresh
 * calls reuse it without a WebView. A 6-second timer reloads the cart while that cache is still
 * null. destroy must be called to unregister the receiver and release the timer and WebView.
 */
package com.ixsato.tangguo.presenter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.os.Build
import android.os.CountDownTimer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import android.text.TextUtils
import android.util.Log
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import com.alibaba.baichuan.android.trade.AlibcTrade
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback
import com.alibaba.baichuan.android.trade.model.AlibcShowParams
import com.alibaba.baichuan.android.trade.model.OpenType
import com.alibaba.baichuan.android.trade.model.TradeResult
import com.alibaba.baichuan.android.trade.page.AlibcMyCartsPage
import com.ixsato.tangguo.adapter.AlibcCartAdapter
import com.ixsato.tangguo.bean.GoodsInfoBean
import com.ixsato.tangguo.common.CommonDataManager
import com.ixsato.tangguo.contract.AlibcCartContract
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer
import com.ixsato.tangguo.model.AlibcModel
import com.ixsato.tangguo.utils.JsAppApi
import com.ixsato.tangguo.utils.initJSApi
import com.ixsato.tangguo.utils.injectJSObj
import com.obrivia.mvp.framelibrary.bean.PageBean
import com.obrivia.mvp.framelibrary.http.observer.SimpleObserver
import com.obrivia.mvp.framelibrary.presenter.BasePresenter

class AlibcCartPresenter : BasePresenter<AlibcCartContract.IAlibcCartView>,
        AlibcCartContract.IAlibcCartPresenter {

    private val mView: AlibcCartContract.IAlibcCartView
    private val context: Activity

    /**
     * Registered in the constructor and unregistered only in destroy.
     */
    private var receiver: BroadcastReceiver

    private val model: AlibcModel

    private val alibcCartAdapter: AlibcCartAdapter

    private var cartWebView: WebView? = null

    private var retryTimer: CountDownTimer? = null

    constructor(mView: AlibcCartContract.IAlibcCartView, context: Activity) : super() {
        this.mView = mView
        this.context = context

        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent) {
                val cartString = intent.getStringExtra("cartData")

                // A broadcast without the extra still triggers a request, using an empty string.
                requestData(cartString ?: "")
            }
        }

        model = AlibcModel()

        val filter = IntentFilter("com.ixsato.ypkb.alibcCart")
        // Only in-process local broadcasts with exactly this action reach the receiver.
        LocalBroadcastManager.getInstance(this.context).registerReceiver(receiver, filter)
        //adapter
        alibcCartAdapter = AlibcCartAdapter(this.context)
        // The view gets the adapter at construction, so later setDatas calls update what it shows.
        this.mView.setAdapter(alibcCartAdapter)
    }

    /**
     * Errors are left to SimpleObserver's default handling, so the cache stays null and the retry
     * timer keeps firing.
     */
    private fun requestData(cartString: String) {
        model
                .requestCartData(cartString)
                .compose(SimpleDataTransformer(bindToLifecycle()))
                .subscribe(object : SimpleObserver<PageBean<GoodsInfoBean>>(this, compositeDisposable) {

                    override fun onNext(data: PageBean<GoodsInfoBean>) {
                        super.onNext(data)

                        mView.requestDataSuccess(data.coupon_num, data.province_money)

                        alibcCartAdapter.setDatas(data.list)

                        // Setting the cache stops further retries, because the timer only reloads
                        // while this is null.
                        CommonDataManager.alibcCartData = data
                    }
                })
    }

    fun getCartData(isRefresh: Boolean) {
        // Clears old rows first, so stale items are not shown while a fresh load runs.
        alibcCartAdapter.setDatas(null)

        // The cache is used only when it exists and the caller did not ask to refresh.
        if (CommonDataManager.alibcCartData != null && !isRefresh) {

            mView.requestDataSuccess(CommonDataManager.alibcCartData!!.coupon_num, CommonDataManager.alibcCartData!!.province_money)

            alibcCartAdapter.setDatas(CommonDataManager.alibcCartData!!.list)
        } else {
            // Destroys the previous WebView, so at most one cart page is kept alive.
            cartWebView?.destroy()
            val view = WebView(context)
            cartWebView = view

            setWebViewOptions(view)

            val page = AlibcMyCartsPage()
            AlibcTrade.show(context, view, getWebViewClient(view), WebChromeClient(), page,
                    AlibcShowParams(OpenType.Auto, true), null, null,
                    object : AlibcTradeCallback {
                        override fun onFailure(code: Int, msg: String?) {
                            Log.i("ii", "code:$code,msg:$msg")
                        }

                        override fun onTradeSuccess(result: TradeResult?) {
                        }

                    })

            // Cancels any pending retry, so only one timer runs. Example: no data after 6000 ms
            // calls getCartData(true), which makes a new WebView and a new timer. This repeats
            // every 6 s until the cache is filled or destroy cancels it. Ticks are ignored.
            retryTimer?.cancel()
            retryTimer = object : CountDownTimer(6000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                }

                override fun onFinish() {
                    if (CommonDataManager.alibcCartData == null) {
                        getCartData(true)
                    }
                }
            }.start()
        }
    }

    @SuppressLint("SetJavaScriptEnabled", "SetTextI18n")
    private fun setWebViewOptions(webView: WebView) {
        val settings = webView.settings
        settings.javaScriptEnabled = true
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.loadsImagesAutomatically = true
        settings.defaultTextEncodingName = "utf-8"
        settings.setSupportMultipleWindows(true)
    }

    /**
     * The returned client works on the captured webView rather than the callback argument.
     */
    private fun getWebViewClient(webView: WebView): WebViewClient {
        return object : WebViewClient() {

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)

                // The JS object is injected again at every page start.
                webView.injectJSObj(object : JsAppApi() {
                })

            }

            @SuppressLint("ObsoleteSdkInt")
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Above API 18 the JS API is initialised. On API 18 and older, a non-empty url is
                // loaded again instead.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    view?.initJSApi()
                } else if (!TextUtils.isEmpty(url) && view != null) {
                    view.loadUrl(url)
                }

                Log.e("alibcCart", "------loadFinish")

                // Waits 500 ms after each page finish before running the script, so every redirect
                // or reload runs it once more.
                object : CountDownTimer(500, 500) {
                    override fun onTick(millisUntilFinished: Long) {
                    }

                    override fun onFinish() {
                        //执行js
                        webView.loadUrl("""javascript:AppApi.alibcCartData(localStorage.getItem('cartData'))""")
                    }
                }.start()
            }
        }
    }

    override fun destroy() {
        super.destroy()
        // Unregistering first stops late broadcasts from starting requests. The timer is cancelled
        // so no retry runs after destroy.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver)
        retryTimer?.cancel()
        retryTimer = null
        cartWebView?.destroy()
        cartWebView = null
    }

    /**
     * Forwards the framework's load-error callback to the view.
     */
    override fun loadErrorData() {
        super.loadErrorData()

        mView.loadDataError()
    }
}
