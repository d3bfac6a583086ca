package com.ixsato.tangguo.bean

/** The coin center's sign-in: its title, the ratio and total exchanged, and the notices. */
data class SignBean(
    var title: String = "",
    var ratioDesc: String = "",
    var total: String = "",
    var notice: ArrayList<AdItemBean> = arrayListOf()
)
