/*
 * Callback reporting the position of the photo that was chosen.
 */
package com.ixsato.tangguo.face

interface  SharedFace{
    fun choosedPhoto(position:Int)
}
