package com.ixsato.tangguo.bean

/** The coin center: the task tabs, the gifts to exchange and the sign-in days. */
data class CurrencyCenterBean(
    var taskList: ArrayList<SignTaskBean> = arrayListOf(),
    var giftList: ArrayList<GiftBean> = arrayListOf(),
    var signList: ArrayList<SignBean> = arrayListOf()
)
