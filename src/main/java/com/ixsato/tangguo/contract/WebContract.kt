/*
 * Web page contract with only a view: it gets WebView progress, a nullable title, and scripts to
 * evaluate with an optional ValueCallback for the result.
 */
package com.ixsato.tangguo.contract

import android.webkit.ValueCallback
import android.webkit.WebView
import com.obrivia.mvp.framelibrary.contract.Contract

interface WebContract {
    /**
     *
     *
     * v层
     */
    interface webViewI : Contract.View {
        fun onWebProgressChanged(view: WebView?, newProgress: Int)
        fun setmTitle(title: String?)
        fun evaluateJavascript(script: String,resultCallback:ValueCallback<String>?)
    }

}
