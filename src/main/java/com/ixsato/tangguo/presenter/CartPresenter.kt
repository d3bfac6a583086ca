/*
 * Shows a trade page from the AlibcTrade SDK inside the view's WebView, choosing the page from the
 * type string given at construction: "url" loads the stored URL with the user's pid filled in,
 * "cart" shows the cart and "all" shows orders. Cart and order pages are only shown when the SDK
 * reports a login; otherwise the view is told to hide them, and loginSuccess later replays the
 * same choice. initData must run first because it creates the shared chrome client that every show
 * path reads. Only the URL page uses the custom WebViewClient built in the constructor, which
 * reroutes matching links to jumpTaobao.
 */
package com.ixsato.tangguo.presenter

import android.app.Activity
import android.os.Build
import androidx.annotation.RequiresApi
import android.util.Log
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.alibaba.baichuan.android.trade.AlibcTrade
import com.alibaba.baichuan.android.trade.adapter.login.AlibcLogin
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback
import com.alibaba.baichuan.android.trade.model.AlibcShowParams
import com.alibaba.baichuan.android.trade.model.OpenType
import com.alibaba.baichuan.android.trade.model.TradeResult
import com.alibaba.baichuan.android.trade.page.AlibcMyCartsPage
import com.alibaba.baichuan.android.trade.page.AlibcMyOrdersPage
import com.alibaba.baichuan.android.trade.page.AlibcPage
import com.ixsato.tangguo.R
import com.ixsato.tangguo.common.CommonDataManager
import com.ixsato.tangguo.contract.CartContract
import com.ixsato.tangguo.ui.customview.ProgressBarWebView
import com.obrivia.mvp.framelibrary.presenter.BasePresenter

class CartPresenter : BasePresenter<CartContract.CartViewI>, CartContract.CartPresenterI {
    private val mView: CartContract.CartViewI
    private val type: String
    private val activity:Activity?
    private val url: String
    /**
     * Built once in the constructor by getWebViewClient; passed only by showUrlPage, while
     * showCart and showOrder pass the plain webViewClient below.
     */
    private val mClient: WebViewClient
    /**
     * Set in initData; any show method reached before that, for example through loginSuccess,
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var webChromeClient: WebChromeClient
    private val webViewClient: WebViewClient = WebViewClient()

    constructor(mView: CartContract.CartViewI,type:String,activity:Activity?,url:String){
        this.mView = mView
        this.type = type
        this.activity = activity
        this.url = url
        mClient = getWebViewClient()
    }
    @RequiresApi(Build.VERSION_CODES.O)
    fun initData(webView:ProgressBarWebView){
        // The progress chrome client is bound to this webView and reused for every later
        // AlibcTrade.show call, so the progress bar follows whichever page is loaded.
        webChromeClient = ProgressBarWebView.ProgressWebChromeClient(webView)
        webView.setWebChromeClient(webChromeClient)
        if (type=="url"){
            showUrlPage(webView)
        }else{
            // The login check covers only cart and order types; the "url" branch above shows its
            // page without it.
            var login = AlibcLogin.getInstance()
            if(login.isLogin){
                when(type){
                    "cart"-> showCart(webView)
                    "all"->showOrder(webView)
                }
            }else{
                // The page is only hidden here; a later loginSuccess call with the same webView
                // shows the content.
                mView.hideCart()
            }
        }

    }

    private fun showUrlPage(webView: ProgressBarWebView) {
        mView.showOrder()
        val userInfo = CommonDataManager.userInfo;
        var pid = userInfo?.tb_pid ?: ""
        // Replaces each "{pid}" in the URL with the user's tb_pid, for example "a?p={pid}" with
        // tb_pid "x" becomes "a?p=x"; with no user info the placeholder is simply removed.
        var urlTemp = url.replace("{pid}", pid)
        val alibcPage = AlibcPage(urlTemp)
        var alibcShowParams = AlibcShowParams(OpenType.Auto, true)
        // With a null activity nothing loads, although the view has already been switched by
        // showOrder above.
        activity?.let {
            AlibcTrade.show(activity, webView.findViewById<WebView>(R.id.webView),mClient,webChromeClient
                    , alibcPage , alibcShowParams,null, null, object : AlibcTradeCallback {
                override fun onFailure(code: Int, msg: String) {

                }

                override fun onTradeSuccess(tradeResult: TradeResult?) {

                }
            })
        }
    }

    private fun showCart(webView:ProgressBarWebView) {
        mView.showCart()
        activity?.let {
            val mCartPage = AlibcMyCartsPage()
            AlibcTrade.show(it, webView.findViewById<WebView>(R.id.webView), webViewClient, webChromeClient
                    , mCartPage, AlibcShowParams(OpenType.Auto, true), null, null, object : AlibcTradeCallback {
                override fun onFailure(p0: Int, p1: String?) {
                    Log.i("ii","code:$p0"+",msg:$p1")
                }

                override fun onTradeSuccess(tradeResult: TradeResult?) {

                }
            })
        }
    }

    private fun showOrder(webView:ProgressBarWebView) {
        mView.showOrder()
        activity?.let {
            var mOrderPage: AlibcMyOrdersPage=AlibcMyOrdersPage(1,false)
            // Maps the type to the first AlibcMyOrdersPage argument; the default set just above
            // stays when no branch matches, and the shown callers only reach this with "all",
            // giving AlibcMyOrdersPage(0, true).
            when(type){
                "waitEvaluate"->mOrderPage= AlibcMyOrdersPage(4,false)
                "waitReceiving"->mOrderPage= AlibcMyOrdersPage(3,false)
                "deliver"->mOrderPage= AlibcMyOrdersPage(2,false)
                "obligation","" -> mOrderPage = AlibcMyOrdersPage(1, false)
                "all" -> mOrderPage = AlibcMyOrdersPage(0, true)
            }
            AlibcTrade.show(it, webView.findViewById<WebView>(R.id.webView), webViewClient, webChromeClient
                    , mOrderPage, AlibcShowParams(OpenType.Auto, true), null, null, object : AlibcTradeCallback {
                override fun onFailure(p0: Int, p1: String?) {
                    Log.i("ii","code:$p0"+",msg:$p1")
                }

                override fun onTradeSuccess(tradeResult: TradeResult?) {

                }
            })
        }
    }
    /**
     * Unlike initData this skips the login check and also handles "url", so it relies on the login
     * already having succeeded.
     */
    fun loginSuccess(webView:ProgressBarWebView) {
        when(type){
            "cart"-> showCart(webView)
            "all"->showOrder(webView)
            "url"->showUrlPage(webView)
        }
    }

    private fun getWebViewClient(): WebViewClient {
        var mClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                Log.e("淘宝url---", url + "")
                // Links starting with the checked prefix are handed to jumpTaobao, and returning
                // true stops this WebView loading them; any other or null URL falls back to the
                // default handling.
                return if (url != null && url.startsWith("https://s.click")) {
                    jumpTaobao(url)
                    true
                } else {
                    super.shouldOverrideUrlLoading(view, url)
                }
            }
        }
        return mClient
    }

    /**
     * Uses the AlibcTrade.show overload without a WebView and with OpenType.Native, so the link is
     * opened by the SDK rather than in the in-app WebView; both callbacks are left empty.
     */
    private fun jumpTaobao(url: String) {
        val alibcPage = AlibcPage(url)
        AlibcTrade.show(activity, alibcPage, AlibcShowParams(OpenType.Native, false), null, null,
                object : AlibcTradeCallback {
                    override fun onTradeSuccess(tradeResult: TradeResult?) {

                    }

                    override fun onFailure(code: Int, msg: String) {

                    }

                })
    }
}
