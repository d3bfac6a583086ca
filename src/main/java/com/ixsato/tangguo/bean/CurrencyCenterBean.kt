package com.ixsato.tangguo.bean

/** The coin center: the task tabs and the gifts to exchange. */
data class CurrencyCenterBean(
    var taskList: ArrayList<SignTaskBean> = arrayListOf(),
    var giftList: ArrayList<GiftBean> = arrayListOf()
)
