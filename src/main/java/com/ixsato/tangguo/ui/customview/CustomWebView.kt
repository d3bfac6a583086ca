/*
 * Rewrites URLs for one host before loading them, appending version, platform and, when known,
 * user id to the query string; any other host loads unchanged.
 */
package com.ixsato.tangguo.ui.customview

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.webkit.WebView
import com.ixsato.tangguo.common.CommonDataManager
import java.net.URI

class CustomWebView : WebView {
    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)


    override fun loadUrl(url: String?) {
        var uri = URI(url)
        // Only the app's own host gets the version/os/uid parameters
        if (uri.host != "app.mall-site.example") {
            super.loadUrl(url)
            return
        }
        // If there is no query, rawQuery is null, and the added parameters become the whole query.
        val tempQuery = uri.rawQuery ?: ""
        var query = "v=${CommonDataManager.versionName}&os=android"
        // A uid of zero or less is treated as not logged in, so no uid is sent.
        if (CommonDataManager.uid > 0) {
            query += "&uid=${CommonDataManager.uid}"
        }

        // Example: "a=1" gives "a=1&v=…&os=android", and "a=1&" is not given a second ampersand.
        if (tempQuery != "") {
            val endChar = tempQuery.substring(tempQuery.length - 1, tempQuery.length)
            query = if (endChar == "&"){
                "$tempQuery$query"
            } else{
                "$tempQuery&$query"
            }
        }

        // Because the added parameters are never empty, the rebuilt URL always has a "?" followed
        // by a query.
        val newUrl = "${uri.scheme}://${uri.host}${uri.rawPath}?${query}"
        Log.i("IndexItem",newUrl)
        super.loadUrl(newUrl)
    }
}
