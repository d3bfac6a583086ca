package com.ixsato.tangguo.bean

/** A tab of the coin center's tasks: its title, whether it is the current one, and its tasks. */
data class SignTaskBean(
    var title: String = "",
    var active: Boolean = false,
    var list: ArrayList<AdItemBean> = arrayListOf()
)
