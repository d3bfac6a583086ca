package com.ixsato.tangguo.bean

/** A block of the home page: its ads (the first one heads the block) and its goods. */
data class IndexMenuBean(
    var list: ArrayList<AdItemBean> = arrayListOf(),
    var goodList: ArrayList<GoodsInfoBean> = arrayListOf()
)
