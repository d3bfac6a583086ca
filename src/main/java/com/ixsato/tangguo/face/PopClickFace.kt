/*
 * Popup callbacks; every item-click argument has a default: empty strings, type 0, pos 0.
 */
package com.ixsato.tangguo.face

/** 对应模块的Item点击事件 */
interface PopClickFace {
    fun closetPop()
    fun getClickItemListener(title: String = "", data: String = "", type: Int = 0, pos: Int = 0)
}
