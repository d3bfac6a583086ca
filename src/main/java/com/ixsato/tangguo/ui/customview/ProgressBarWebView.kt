package com.ixsato.tangguo.ui.customview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ProgressBar

import com.ixsato.tangguo.R
import com.obrivia.mvp.framelibrary.utils.DisplayUtils

/**
 * A WebView (id webView) with a thin progress bar along its top that ProgressWebChromeClient
 * fills while a page loads and hides when it is done.
 */
@SuppressLint("SetJavaScriptEnabled")
class ProgressBarWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val webView = WebView(context)
    private val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)

    init {
        webView.id = R.id.webView
        webView.settings.javaScriptEnabled = true
        addView(webView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        progressBar.max = 100
        progressBar.visibility = GONE
        addView(progressBar, LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(context, 2f), Gravity.TOP))
    }

    fun setWebChromeClient(client: WebChromeClient) {
        webView.webChromeClient = client
    }

    class ProgressWebChromeClient(private val view: ProgressBarWebView) : WebChromeClient() {
        override fun onProgressChanged(webView: WebView, newProgress: Int) {
            super.onProgressChanged(webView, newProgress)
            view.progressBar.progress = newProgress
            view.progressBar.visibility = if (newProgress < 100) View.VISIBLE else View.GONE
        }
    }
}
