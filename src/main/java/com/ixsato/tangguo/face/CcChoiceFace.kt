package com.ixsato.tangguo.face

/** A coupon was chosen: the list it is in (pos) and its position there. */
interface CcChoiceFace {
    fun onChoice(pos: Int, position: Int)
}
