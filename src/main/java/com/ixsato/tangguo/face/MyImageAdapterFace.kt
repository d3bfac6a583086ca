/*
 * Photo click callback with no arguments, so no position is passed.
 */
package com.ixsato.tangguo.face

interface MyImageAdapterFace {
    fun onPhotoClick()
}
