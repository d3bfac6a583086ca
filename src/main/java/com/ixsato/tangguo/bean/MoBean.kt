package com.ixsato.tangguo.bean

/** A header of the "my orders" page: its title, and the type and data of the list it opens. */
data class MoBean(
    var title: String = "",
    var type: String = "",
    var data: String = ""
)
