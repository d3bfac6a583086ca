/*
 * Classifies the active network from ConnectivityManager as none, Wi-Fi or other.
 */
package com.obrivia.mvp.framelibrary.utils

import android.content.Context
import android.net.ConnectivityManager

object NetModeUtil {
    /** 1 on Wi-Fi, 2 on a mobile network, 0 without a network. */
    @JvmStatic
    fun GetNetype(context: Context): Int {
        val info = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
        if (info == null || !info.isConnected) return 0
        // Any connected type other than Wi-Fi returns 2, not only mobile data.
        return if (info.type == ConnectivityManager.TYPE_WIFI) 1 else 2
    }
}
