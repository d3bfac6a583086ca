package com.ixsato.tangguo.bean

/** A section of the "my orders" page: its title, the type and data of the list it opens, and its entries. */
data class MoBean(
    var title: String = "",
    var type: String = "",
    var data: String = "",
    var list: ArrayList<OrderBean> = arrayListOf()
)
