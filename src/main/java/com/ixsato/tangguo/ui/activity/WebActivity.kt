/*
 * Hosts a WebView page opened through the router: it fills its fields from intent extras, builds
 * the final URL and loads it. initialize creates the presenter. createPresenter then binds it,
 * hands it the WebView and calls loadUrl, so initialize has to run first because mPresenter is
 * lateinit. The title-bar right button either opens a share dialog or reloads the page, depending
 * on share. The WebContract view methods update the progress bar and title and run JavaScript in
 * the page.
 */
package com.ixsato.tangguo.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.ProgressBar
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.ixsato.tangguo.R
import com.ixsato.tangguo.app.TGApplication
import com.ixsato.tangguo.bean.ShareBean
import com.ixsato.tangguo.common.CommonDataManager
import com.ixsato.tangguo.contract.WebContract
import com.ixsato.tangguo.dialog.InviteShareDialog
import com.ixsato.tangguo.dialog.PhotoDialog
import com.ixsato.tangguo.dialog.ShareDialog
import com.ixsato.tangguo.face.PhotoFace
import com.ixsato.tangguo.presenter.WebPresenter
import com.ixsato.tangguo.ui.activity.base.BaseTitleBarActivity
import com.ixsato.tangguo.utils.RxView
import com.obrivia.mvp.framelibrary.presenter.MultiPresenter
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import kotlin.jvm.JvmField

@Route(path = "/tangguo/webActivity")
@SuppressLint("SetTextI18n")
class WebActivity : BaseTitleBarActivity(), RxView.Action1, WebContract.webViewI, UMShareListener {
    /**
     * Set in initialize; any access before that throws, since it is lateinit.
     */
    private lateinit var mPresenter: WebPresenter
    @Autowired
    @JvmField
    var url: String = ""
    @Autowired
    @JvmField
    var mTitle: String? = ""
    @Autowired
    @JvmField
    var isAppUrl = true
    @Autowired
    @JvmField
    var share = false
    @Autowired
    @JvmField
    var orderId = 0
    /**
     * Final URL actually loaded; the refresh button reloads this value and onResume checks it.
     */
    private var endUrl: String = ""


    /**
     * ARouter.inject has already run in getLayoutId, so url and the other routed fields are set by
     * the time loadUrl builds from them.
     */
    override fun createPresenter(presenter: MultiPresenter) {
        presenter.bind(mPresenter)
        mPresenter.setWebViewOptions(findViewById(R.id.webView))
        loadUrl()
    }

    private fun loadUrl() {
        endUrl = if (isAppUrl) {
            if (orderId > 0)
                url + "?v=" + CommonDataManager.versionName.toString() + "&os=android&uid=" + CommonDataManager.uid + "&tid=" + orderId
            else
                url + "?v=" + CommonDataManager.versionName.toString() + "&os=android&uid=" + CommonDataManager.uid
        } else {
            url
        }
        Log.e("webUrl", endUrl)
        findViewById<WebView>(R.id.webView)?.loadUrl(endUrl)
        // The authorize panel shows only when the loaded URL contains this exact authorize address
        // as a substring; every other page hides it.
        if (endUrl.contains("https://oauth.taobao.com/authorize?response_type=code&client_id=YOUR_APP_KEY&redirect_uri=http://web.example/user/publisher&view=wap&state=")) {
            findViewById<LinearLayout>(R.id.llAuthorize).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.llAuthorize).visibility = View.GONE
        }
        // Appending "" turns a null mTitle into the text "null" rather than failing.
        setTitle(mTitle + "")
        val v = headerTitleBar.rightTextView?.apply {
            visibility = View.VISIBLE
        }
        if (share) {
            v?.text = "分享"
        } else {
            v?.text = "刷新"
        }

        // Both button modes share one listener; onClick chooses the action from the share flag.
        RxView.setOnClickListeners(this, v)

    }

    override fun initialize() {
        // Pushed onto the app-wide activity stack here and popped in onDestroy.
        TGApplication.instance.stack.push(this)
        mPresenter = WebPresenter(this, this)
    }

    override fun getLayoutId(): Int {
        // Injection happens here so the routed fields are filled before the layout and presenter
        // depend on them.
        ARouter.getInstance().inject(this)
        setBarViewBGColor(R.color.white, true)
        return R.layout.activity_webview
    }

    override fun onClick(v: View?) {
        if (v == null) return
        if (share) {
            // Share data comes from CommonDataManager; if it is still null the user gets a toast
            // and no dialog opens.
            if (CommonDataManager.shareBean == null) {
                toast("分享数据获取失败，请重试！")
                return
            }
            dialog = ShareDialog(this, null, this, true)
            dialog?.showNoPic(CommonDataManager.shareBean!!)
        } else {
            findViewById<WebView>(R.id.webView).loadUrl(endUrl)
        }
    }

    private var dialog: ShareDialog? = null

    fun showShareDialog() {
        if (CommonDataManager.shareBean == null) {
            toast("分享数据获取失败，请重试！")
            return
        }
        dialog = ShareDialog(this, null, this, true)
        dialog?.showNoPic(CommonDataManager.shareBean!!)
    }

    fun showShareDialog(picPath: String) {
        val bean = ShareBean().apply {
            pic = picPath
        }
        InviteShareDialog(this@WebActivity, bean, this, this).show()
    }

    override fun setmTitle(title: String?) {
        // A page title reported later applies only when no title came through the route; a null
        // title is ignored.
        if (mTitle == null || mTitle == "") {
            title ?: return
            setTitle("" + title)
        }
    }


    override fun onResume() {
        super.onResume()
        dialog?.setCancelable(true)
        // Each time a sign page comes back to the foreground, its ajaxData JavaScript function is
        // called again through a javascript: URL.
        if (endUrl.contains("/sign/index")) {
            findViewById<WebView>(R.id.webView).loadUrl("javascript:ajaxData('#sign','/Sign/getTask',$)")
        }
    }

    private var photoDialog: PhotoDialog? = null
    fun uploadImg() {
        // One PhotoDialog is created lazily and reused, and it is shown only when it is not
        // already visible.
        if (photoDialog == null) {
            photoDialog = PhotoDialog(this, mPresenter)
        }
        photoDialog!!.apply {
            if (!isShowing) {
                show()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pops the top entry only when the stack is non-empty, so an empty stack does not throw.
        TGApplication.instance.stack.apply {
            if (size > 0)
                pop()
        }
        mPresenter.setRun(false)
    }

    override fun evaluateJavascript(script: String, resultCallback: ValueCallback<String>?) {
        findViewById<WebView>(R.id.webView)?.evaluateJavascript(script, resultCallback)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mPresenter.onActivityResult(requestCode, resultCode, data)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back first walks the WebView history and only closes the activity when there is no
        // earlier page.
        if (keyCode == KeyEvent.KEYCODE_BACK && findViewById<WebView>(R.id.webView).canGoBack()) {
            findViewById<WebView>(R.id.webView).goBack()//返回上一页面
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onWebProgressChanged(view: WebView?, newProgress: Int) {
        // The bar shows partial progress and hides once loading reaches 100.
        if (newProgress < 100) {
            findViewById<ProgressBar>(R.id.progressView).visibility = View.VISIBLE
            findViewById<ProgressBar>(R.id.progressView).progress = newProgress
        } else {
            findViewById<ProgressBar>(R.id.progressView).visibility = View.GONE
        }
    }

    /**
     * The share callbacks are required by UMShareListener and do nothing.
     */
    override fun onResult(p0: SHARE_MEDIA?) {

    }

    override fun onCancel(p0: SHARE_MEDIA?) {
    }

    override fun onStart(p0: SHARE_MEDIA?) {
    }

    override fun onError(p0: SHARE_MEDIA?, p1: Throwable?) {
    }
}
