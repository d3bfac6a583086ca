package com.ixsato.tangguo.face

/** Opens the member's upgrade from an activity block. */
interface OpenTRemberFace {
    fun openUp()
}
