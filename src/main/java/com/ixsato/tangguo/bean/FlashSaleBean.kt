package com.ixsato.tangguo.bean

/** A flash-sale round: its time and state title, its end (Unix seconds), whether it runs now (active 1), and its goods. */
data class FlashSaleBean(
    var time: String = "",
    var title: String = "",
    var end: Long = 0,
    var active: Int = 0,
    var goods: ArrayList<GoodsInfoBean> = arrayListOf()
)
