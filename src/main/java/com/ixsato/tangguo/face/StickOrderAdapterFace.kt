/*
 * Host callbacks for an ordering adapter: order changes (isScroll defaults to true), scrolling,
 * showing and dismissing screen and sort popups anchored to a LinearLayout, and changing the
 * layout.
 */
package com.ixsato.tangguo.face

import android.widget.LinearLayout

interface StickOrderAdapterFace {
    fun orderChange(order: Int, isScroll: Boolean = true)
    fun scroll()
    fun showScreenPop(ll: LinearLayout)
    fun dissmissScreenPop()
    fun showSortPop(ll: LinearLayout)
    fun dissmissSortPop()
    fun changeLayout()
}
