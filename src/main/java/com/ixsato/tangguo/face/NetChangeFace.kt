package com.ixsato.tangguo.face

/**
 * Told by NetWorkChangReceiver whenever the network comes or goes.
 */
interface NetChangeFace {
    fun netWorkChange(isConnected: Boolean)
}
