package com.ixsato.tangguo.http.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import com.ixsato.tangguo.face.NetChangeFace

/**
 * Registered for CONNECTIVITY_CHANGE: tells its face whether a network is connected now.
 */
class NetWorkChangReceiver(private val face: NetChangeFace) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val info = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
        face.netWorkChange(info != null && info.isConnected)
    }
}
