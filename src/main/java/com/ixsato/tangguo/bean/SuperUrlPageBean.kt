/*
 * Extends SearchGoodsBean with a superUrl flag, false unless set.
 */
package com.ixsato.tangguo.bean

data class SuperUrlPageBean(
    var superUrl: Boolean = false
) : SearchGoodsBean()
