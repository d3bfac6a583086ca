package com.ixsato.tangguo.bean

/**
 * A converted link: the link and its keyword (the text to copy, when there is one), whether the
 * result is ready to copy, and the goods it leads to.
 */
data class LcBean(
    var link: String = "",
    var keyword: String = "",
    var isCopy: Boolean = false,
    var goods: ArrayList<GoodsInfoBean> = arrayListOf()
)
