package com.ixsato.tangguo.bean

/** The coin center's sign-in: its title, the ratio and total exchanged, the notices; a day's receive and today (1: yes). */
data class SignBean(
    var title: String = "",
    var ratioDesc: String = "",
    var total: String = "",
    var notice: ArrayList<AdItemBean> = arrayListOf(),
    var receive: Int = 0,
    var today: Int = 0
)
