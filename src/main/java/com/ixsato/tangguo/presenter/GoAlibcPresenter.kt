package com.ixsato.tangguo.presenter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.os.Build
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.baichuan.android.trade.AlibcTrade
import com.alibaba.baichuan.android.trade.adapter.login.AlibcLogin
import com.alibaba.baichuan.android.trade.callback.AlibcLoginCallback
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback
import com.alibaba.baichuan.android.trade.model.AlibcShowParams
import com.alibaba.baichuan.android.trade.model.OpenType
import com.alibaba.baichuan.android.trade.model.TradeResult
import com.alibaba.baichuan.android.trade.page.AlibcPage
import com.ixsato.tangguo.bean.GoodsInfoBean
import com.ixsato.tangguo.bean.UrlBean
import com.ixsato.tangguo.bean.UserInfoBean
import com.ixsato.tangguo.bean.enums.GoodsSite
import com.ixsato.tangguo.common.CommonDataManager
import com.ixsato.tangguo.contract.GoAlibcContract
import com.ixsato.tangguo.dialog.AuthorizeDialog
import com.ixsato.tangguo.dialog.JumpTbDialog
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer
import com.ixsato.tangguo.model.GoodsDetailModel
import com.ixsato.tangguo.utils.AppRoute
import com.ixsato.tangguo.utils.JsAppApi
import com.ixsato.tangguo.utils.Util
import com.ixsato.tangguo.utils.initJSApi
import com.ixsato.tangguo.utils.injectJSObj
import com.obrivia.mvp.framelibrary.http.exception.BaseException
import com.obrivia.mvp.framelibrary.http.observer.SimpleObserver
import com.obrivia.mvp.framelibrary.presenter.BasePresenter

class GoAlibcPresenter(private val context: Activity, private var isBuyGoods: Boolean = true,
                       private var mView: GoAlibcContract.GoAlibcViewI? = null) : BasePresenter<GoAlibcContract.GoAlibcViewI>() {

    private var jumpDialog: JumpTbDialog? = null
    private var goodsInfo: GoodsInfoBean = GoodsInfoBean()
    private var model: GoodsDetailModel = GoodsDetailModel()
    private var canRequest: Boolean = true //是否可以请求推客信息
    private var authDialog: AuthorizeDialog? = null

    fun init(goodsInfoBean: GoodsInfoBean) {
        goodsInfo = goodsInfoBean
    }

    /**
     * 获取推客信息
     */
    @SuppressLint("CheckResult")
    private fun getPublisher(topAccessToken: String) {
        canRequest = false
        model.getPublisher("relation", topAccessToken)
                .compose(SimpleDataTransformer(bindToLifecycle<UserInfoBean>()))
                .subscribe(object : SimpleObserver<UserInfoBean>(this, compositeDisposable) {
                    override fun onNext(data: UserInfoBean) {
                        super.onNext(data)
                        canRequest = false
                        if (isBuyGoods) {
                            getJumpUrl()
                        } else {
                            mView?.getAuthorizeSuccess()
                        }
                        CommonDataManager.userInfo = data
                    }
                    override fun onError(e: Throwable) {
                        if (jumpDialog?.isShowing == true) {
                            jumpDialog?.dismiss()
                        }
                        canRequest = true
                        if (e is BaseException) {
                            if (e.code == BaseException.ALIBC_AUTH_ERROR) {
                                showAuthDialog(e.displayMessage ?: "")

                            }
                        }
                    }
                })
    }

    /**
     * 淘宝登录
     *
     * @param callback 登录回调
     */
    fun loginAlibc(callback: (Boolean, String?) -> Unit) {
        if (AlibcLogin.getInstance().isLogin) {
            getTaobaoToken()
            callback(true, null)
        } else {
            AlibcLogin.getInstance().showLogin(context, object : AlibcLoginCallback {
                override fun onSuccess() {
                    showError("淘宝登录成功")
                    if (isBuyGoods) {
                        if (isRun() && jumpDialog?.isShowing == false) {
                            jumpDialog?.show()
                        }
                    }
                    getTaobaoToken()
                    callback(true, null)
                }

                override fun onFailure(code: Int, msg: String?) {
                    showError("登录授权失败，请重试")
                    callback(false, msg + code)
                }
            })
        }
    }


    fun requestData(goodsInfoBean: GoodsInfoBean, jumpDialog: JumpTbDialog? = null) {
        Util.cleanClipboard(context) {
        }
        if (!isRun()) {
            return
        }
        if (this.jumpDialog == null) {
            this.jumpDialog = jumpDialog
        }

        goodsInfo = goodsInfoBean
        if (jumpDialog != null && !jumpDialog.isShowing && isBuyGoods) {
            jumpDialog.show()
        }

        if (CommonDataManager.uid == 0) {
            ARouter.getInstance().build("/tangguo/login").navigation()
            val filter = IntentFilter("com.ixsato.android.LOGIN_RESULT")
            LocalBroadcastManager.getInstance(context).unregisterReceiver(loginReceiver)
            LocalBroadcastManager.getInstance(context).registerReceiver(loginReceiver, filter)
            return
        } else {
            if (!AlibcLogin.getInstance().isLogin) {
                AlibcLogin.getInstance().showLogin(context, object : AlibcLoginCallback {
                    override fun onSuccess() {
                        showError("淘宝登录成功")
                        if (CommonDataManager.userInfo?.relation_id == "") {
                            getTaobaoToken()

                        } else {
                            if (isBuyGoods) {
                                getJumpUrl()
                            } else {
                                mView?.getAuthorizeSuccess()
                            }
                        }
                    }

                    override fun onFailure(code: Int, msg: String?) {
                        showError("登录授权失败，请重试")
                    }
                })
            } else {
                if (TextUtils.isEmpty(CommonDataManager.userInfo?.relation_id)) {
                    getTaobaoToken()

                } else {
                    if (isBuyGoods) {
                        getJumpUrl()
                    } else {
                        mView?.getAuthorizeSuccess()
                    }
                }
            }
        }
    }

    private fun getJumpUrl() {
        if (jumpDialog?.isShowing == false && isRun()) {
            jumpDialog?.show()
        }
        model.getJumpUrl(goodsInfo.id, goodsInfo.goods_type)
                .compose(SimpleDataTransformer(bindToLifecycle<UrlBean>()))
                .subscribe(object : SimpleObserver<UrlBean>(this, compositeDisposable) {
                    override fun onNext(data: UrlBean) {
                        super.onNext(data)
                        val siteName = goodsInfo.site
                        when {
                            siteName == GoodsSite.TB_GOODS.type || siteName == GoodsSite.TM_GOODS.type -> jumpToTaobao(data.url ?: "")
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        if (jumpDialog?.isShowing == true && isBuyGoods && isRun()) {
                            jumpDialog?.dismiss()
                        }
                    }
                })
    }

    private fun jumpToTaobao(data: String) {
        val alibcPage = AlibcPage(data)
        val alibcShowParams = AlibcShowParams(OpenType.Native, false)
        AlibcTrade.show(context, alibcPage, alibcShowParams, null, null, object : AlibcTradeCallback {
            override fun onTradeSuccess(tradeResult: TradeResult?) {}
            override fun onFailure(code: Int, msg: String?) {}
        })
    }

    /**
     * 发起淘宝授权
     */
    fun getTaobaoToken() {
        val filter = IntentFilter("com.chuze.yxvip.alibcAccessToken")
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter)
        canRequest = true
        if (CommonDataManager.userInfo?.relation_show == 0) {
            val webView = WebView(context)
            setWebViewOptions(webView)
            webView.loadUrl("https://oauth.taobao.com/authorize?response_type=code&client_id=YOUR_APP_KEY&redirect_uri=http://web.example/user/publisher&view=wap&state=${CommonDataManager.uid}")
            Log.e("---------------", "淘宝静默授权 loadUrl")
        } else {
            AppRoute.jumpToUrl("https://oauth.taobao.com/authorize?response_type=code&client_id=YOUR_APP_KEY&redirect_uri=http://web.example/user/publisher&view=wap&state=${CommonDataManager.uid}", "授权", false)
        }
    }

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null) {
                return
            }
            Log.e("------", "淘宝授权" + canRequest)
            if (canRequest) {
                getPublisher(intent.getStringExtra("token"))
            }
        }
    }

    private val loginReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            LocalBroadcastManager.getInstance(this@GoAlibcPresenter.context).unregisterReceiver(this)
            requestData(goodsInfo)
        }
    }

    @SuppressLint("SetJavaScriptEnabled", "SetTextI18n")
    private fun setWebViewOptions(webView: WebView) {
        val webSettings = webView.settings
        // 设置与Js交互的权限
        webSettings.javaScriptEnabled = true

        // 设置允许JS弹窗
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true)

        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                //注入App API
                webView.injectJSObj(object : JsAppApi() {})
            }

            @SuppressLint("ObsoleteSdkInt")
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)

                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    view?.initJSApi()
                } else {
                    if (!TextUtils.isEmpty(url)) {
                        view?.loadUrl(url)
                    }
                }
                // 授权页：未显示登录表单时跳转授权页，否则自动提交登录表单
                if (url?.contains("https://oauth.taobao.com/authorize?response_type=code&client_id=YOUR_APP_KEY&redirect_uri=http://web.example/user/publisher&view=wap&state=") == true) {
                    webView.loadUrl("javascript:if($('.login-form').length == 0){AppApi.goPage('https://oauth.taobao.com/authorize?response_type=code&client_id=YOUR_APP_KEY&redirect_uri=http://web.example/user/publisher&view=wap&state=${CommonDataManager.uid}','授权')}else{$('.login-form').submit()}")
                }
            }
        }
        // 开启硬件加速
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)

    }

    private fun showAuthDialog(desc: String) {
        if (authDialog == null) {
            authDialog = AuthorizeDialog(context, desc, true) {
                canRequest = true
                AppRoute.jumpToUrl("https://oauth.taobao.com/authorize?response_type=code&client_id=YOUR_APP_KEY&redirect_uri=http://web.example/user/publisher&view=wap&state=${CommonDataManager.uid}", "授权", false)
            }
        }
        if (authDialog?.isShowing == false && isRun()) {
            authDialog?.show()
        }
    }

    override fun destroy() {
        super.destroy()
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver)
        LocalBroadcastManager.getInstance(context).unregisterReceiver(loginReceiver)
    }
}
