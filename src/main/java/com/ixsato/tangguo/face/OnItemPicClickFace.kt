/*
 * Picture item callbacks: separate click and delete methods, each given the position.
 */
package com.ixsato.tangguo.face

interface OnItemPicClickFace {
    fun onItemClick(position:Int)
    fun onDeleteItemClick(position:Int)
}
