package com.ixsato.tangguo.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast

/**
 * Downloads the new version's APK: the URL goes to the browser, which downloads it and offers to
 * install it.
 */
class AppVersionUtils(context: Context, url: String) {
    init {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, "没有可以下载新版本的浏览器", Toast.LENGTH_SHORT).show()
        }
    }
}
