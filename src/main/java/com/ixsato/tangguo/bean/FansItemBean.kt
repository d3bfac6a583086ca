package com.ixsato.tangguo.bean

/** One value of the fans statistics: its title, its value (a percentage in the pie chart), its colour (#rrggbb) and the data of the list it opens. */
data class FansItemBean(
    var title: String = "",
    var value: Int = 0,
    var color: String = "#000000",
    var data: String = ""
)
