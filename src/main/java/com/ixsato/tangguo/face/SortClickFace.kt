/*
 * Sort popup callbacks; only title has a default (empty), while data and pos are required.
 */
package com.ixsato.tangguo.face

interface SortClickFace {
    fun getClickSortListener(title: String = "", data: String, pos: Int)
    fun closeSortPop()
}
