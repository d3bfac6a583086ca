package com.ixsato.tangguo.bean

/** One entry of a growth or coin log: its kind, the change (growup), and up to two lines of description. */
data class CurrencyBillBean(
    var typeName: String = "",
    var growup: Int = 0,
    var descr_list: ArrayList<String> = arrayListOf()
)
