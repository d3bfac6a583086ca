/*
 * Single-method callback, closePop, that asks a host to close a popup.
 */
package com.ixsato.tangguo.face

interface DateClickFace {
    fun closePop()
}
