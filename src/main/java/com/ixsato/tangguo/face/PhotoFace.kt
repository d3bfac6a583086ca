package com.ixsato.tangguo.face

/**
 * The choices of PhotoDialog: take a picture with the camera, or pick one from the gallery.
 */
interface PhotoFace {
    fun takePhoto()
    fun cellPhoto()
}
