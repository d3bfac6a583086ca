/*
 * Screen popup callbacks: the chosen subTitle with its position, closing the popup, and resetting.
 */
package com.ixsato.tangguo.face

interface ScreenClickFace {
    fun getClickScreenListener(subTitle: String, position: Int)
    fun closeScreenPopState()
    fun resetData()
}
