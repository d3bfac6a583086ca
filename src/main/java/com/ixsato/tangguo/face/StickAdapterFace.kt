/*
 * Single callback reporting a changed order value as an Int.
 */
package com.ixsato.tangguo.face

interface StickAdapterFace {
    fun orderChange(order: Int)
}
