package com.ixsato.tangguo.bean

/** A block of ads: its kind (type), its carousel (projector) and its menu (adList). */
data class IndexMdItemBean(
    var type: String = "",
    var projector: ArrayList<AdItemBean> = arrayListOf(),
    var adList: ArrayList<AdItemBean> = arrayListOf()
)
