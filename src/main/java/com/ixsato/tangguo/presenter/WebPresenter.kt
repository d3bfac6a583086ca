/*
 * Sets up the WebView for the web screen and connects its events to the view and to other apps.
 * Page titles and load progress go to mView. WeChat links and any non-http link are opened by
 * other apps through intents, and downloads are opened in an external viewer. Share results from
 * UMShareAPI reach the page through a JavaScript callback with a result code. Photo requests go
 * through PhotoUtil with request codes 1 and 2. The activity must forward onActivityResult here so
 * those codes return a bitmap, and every other code reaches UMShareAPI. The isDownload flag links
 * the URL handler to the download listener.
 */
package com.ixsato.tangguo.presenter

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.ixsato.tangguo.contract.WebContract
import com.ixsato.tangguo.face.PhotoFace
import com.ixsato.tangguo.ui.activity.WebActivity
import com.ixsato.tangguo.utils.AppUtils
import com.ixsato.tangguo.utils.JsAppApi
import com.ixsato.tangguo.utils.PhotoUtil
import com.ixsato.tangguo.utils.SaveBitmapToFile
import com.ixsato.tangguo.utils.initJSApi
import com.ixsato.tangguo.utils.injectJSObj
import com.obrivia.mvp.framelibrary.presenter.BasePresenter
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA

/** 一个网页的操作类 */
class WebPresenter(mView: com.ixsato.tangguo.contract.WebContract.webViewI, context: WebActivity) : BasePresenter<WebContract.webViewI>(),
        UMShareListener,PhotoFace {
    private var mView = mView
    private var context: WebActivity = context
    /**
     * Built from the activity at construction; it starts the camera or gallery and later decodes
     * the result.
     */
    private var photoUtil:PhotoUtil = PhotoUtil(context)
    /**
     * Request codes given to PhotoUtil and matched again in onActivityResult; any other code goes
     * to UMShareAPI.
     */
    private val takePhoto = 1
    private val callPhoto = 2
    /**
     * Set to false when a non-http URL has just been handed to another app, so the next download
     * callback opens nothing; the listener sets it back to true after every call, so it skips at
     * most one download.
     */
    private var isDownload = true

    /**
     * Does nothing once isRun() is false; otherwise saves the bitmap to a file and shows an error
     * when no path comes back.
     */
    private fun upLoadImg(bitmap: Bitmap) {
        if (!isRun())
            return
       val path = SaveBitmapToFile(context).saveBitmaps(bitmap)
        if (path == null) {
            mView.showError("图片上传失败！请重试")
            return
        }
    }

    /**
     * 初始化WebView的设置
     */
    @SuppressLint("SetJavaScriptEnabled", "SetTextI18n")
    fun setWebViewOptions(webView: WebView) {
        val webSettings = webView.settings
        webSettings.javaScriptEnabled = true//是否支持js
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        webSettings.domStorageEnabled = true//支持dom storage API
        // These two settings let page scripts open new windows without a user gesture.
        webSettings.javaScriptCanOpenWindowsAutomatically = true//自动支持open新页面
        webSettings.setSupportMultipleWindows(true)// 是否支持 JS 在新的窗口打开
        webSettings.loadsImagesAutomatically = true//加载网络图片
        webSettings.defaultTextEncodingName = "utf-8"
        // Forwards the page title and the load progress (0 to 100) to the view as they arrive.
        webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                mView.setmTitle(title)
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                mView.onWebProgressChanged(view, newProgress)
            }
        }
        webView.webViewClient = object : WebViewClient() {
            @SuppressLint("ObsoleteSdkInt")
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Above JELLY_BEAN_MR2 (API 18), initJSApi runs on the finished page; on older
                // versions the same URL is loaded again, unless it is null or empty.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2)
                    view?.initJSApi()
                else {
                    if (!TextUtils.isEmpty(url))
                        view?.loadUrl(url!!)
                }
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // A null URL throws here, so the branches below can treat url as non-null.
                if (url == null) throw NullPointerException()
                when {
                    url.startsWith("weixin://wap/pay?") -> {
                        if (!AppUtils.isWeixinAvilible(context)) {
                            mView.showError("您还没有安装微信，请先安装微信客户端")
                            // Without WeChat, the error is shown and the default result is
                            // returned, so the WebView keeps handling the URL itself.
                            return super.shouldOverrideUrlLoading(view, url)
                        }
                        val ie = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        context.startActivity(ie)
                        return true
                    }
                    url.startsWith("weixin://dl/business") -> {
                        if (!AppUtils.isWeixinAvilible(context)) {
                            mView.showError("您还没有安装微信，请先安装微信客户端")
                            return super.shouldOverrideUrlLoading(view, url)
                        }
                        // A failed launch is only printed, and the URL still counts as handled.
                        try {
                            val intent = Intent()
                            intent.action = Intent.ACTION_VIEW
                            intent.data = Uri.parse(url)
                            context.startActivity(intent)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        return true
                    }
                    // The "http" prefix also matches "https", so both web schemes reach the
                    // WebView, while schemes such as "alipays:" or "intent:" go to other apps.
                    !url.startsWith("http") -> {
                        try {
                            val ie = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                            ie.addCategory(Intent.CATEGORY_BROWSABLE)
                            // Clearing the component and the selector leaves the system to pick
                            // the target from the action, category and data alone.
                            ie.component = null
                            ie.selector = null
                            ie.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            context.startActivity(ie)
                            // Marks the download callback that may follow this hand-off as one to
                            // skip.
                            isDownload = false
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        return true
                    }
                }
                return super.shouldOverrideUrlLoading(view, url)
            }


        }
        // Only the URL is used; the user agent, content disposition, MIME type and length are
        // ignored, and the link opens in an app that can view it.
        webView.setDownloadListener { url: String, _: String, _: String, _: String, _: Long ->
            if (isDownload) {
                val intent = Intent(Intent.ACTION_VIEW)
                val uri = Uri.parse(url)
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                intent.data = uri
                try {
                    context.startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            isDownload = true
        }
        // An empty anonymous subclass of JsAppApi is passed to injectJSObj.
        webView.injectJSObj(object : JsAppApi() {})
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
    }

    /**
     * Share outcomes reach the page as AppApi.shareBackCall with code 0 for success, 1 for error
     * and 2 for cancel.
     */
    override fun onResult(p0: SHARE_MEDIA?) {
        mView.evaluateJavascript("AppApi.shareBackCall({code:0})",null)
    }

    override fun onCancel(p0: SHARE_MEDIA?) {
        mView.evaluateJavascript("AppApi.shareBackCall({code:2})",null)
    }

    override fun onError(p0: SHARE_MEDIA?, p1: Throwable?) {
        mView.evaluateJavascript("AppApi.shareBackCall({code:1})",null)
    }

    override fun onStart(p0: SHARE_MEDIA?) {

    }

    override fun takePhoto() {
        photoUtil.takePhoto(takePhoto)
    }

    override fun cellPhoto() {
        photoUtil.callPhoto(callPhoto)
    }

    /**
     * takePhoto results are read from PhotoUtil and need no intent; gallery results need a
     * non-null data intent; any other code goes to UMShareAPI so the share listener above gets its
     * callback.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?){
        when{
            requestCode == takePhoto -> {
                val bitmap = photoUtil.getTakePhoto()?:return
                upLoadImg(bitmap)
            }
            requestCode == callPhoto -> {
                data?: return
                val bitmap = photoUtil.getCallPhoto(data)
                upLoadImg(bitmap)
            }
            else ->
                UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data)
        }
    }
}
