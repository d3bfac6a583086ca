/*
 * Holds two flags for a good, favourited and browsed, both false by default.
 */
package com.ixsato.tangguo.bean

data class GoodStateBean(
    var isFav: Boolean = false,
    var isBrowse: Boolean = false
)
