package com.ixsato.tangguo.bean

/** An early-rising challenge taken part in: its date, the money put in, when, its state (1 won), the income and the punch-card time. */
data class MyStandingsListBean(
    var time: String = "",
    var money: String = "",
    var addtime: String = "",
    var status: Int = 0,
    var income_money: String = "",
    var punchcard_time: String = ""
)
