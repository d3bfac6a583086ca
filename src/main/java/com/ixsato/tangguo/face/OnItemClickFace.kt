/*
 * Item click callback that identifies the item only by its position.
 */
package com.ixsato.tangguo.face

interface OnItemClickFace{
    fun onItemClick(position:Int)
}
