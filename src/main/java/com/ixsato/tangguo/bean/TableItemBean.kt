package com.ixsato.tangguo.bean

/** An option of a list's filter (an order state, a pay type...): its id, title, type, icon and whether it is chosen. */
data class TableItemBean(
    var id: String = "",
    var title: String = "",
    var type: Int = 0,
    var active: Boolean = false,
    var img: String = ""
)
