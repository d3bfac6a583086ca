/*
 * Extension functions on WebView: injectJSObj exposes a JsAppApi to page scripts as AppApiNative,
 * and initJSApi runs the bundled js/AppApiJS.js asset.
 */
@file:JvmName("JsAppApiKt")

package com.ixsato.tangguo.utils

import android.webkit.WebView

import kotlin.io.readText

/**
 * WebView 的 js 相关扩展方法
 */

fun WebView.injectJSObj(appJSApi: JsAppApi) {
    this.addJavascriptInterface(appJSApi, "AppApiNative")
}

fun WebView.initJSApi() {
    val ins = context.assets.open("js/AppApiJS.js")
    this.evaluateJavascript(ins.reader().use { it.readText() }, null)
}
