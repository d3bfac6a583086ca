package com.ixsato.tangguo.bean

/**
 * One monthly settlement: when it was settled (seconds), the delivery period it covers, the
 * amount, its own and team shares, and the amounts per source.
 */
data class MonthlyDetailBean(
    var addtime: Long = 0,
    var earning_date: String = "",
    var earning_money: String = "",
    var user_money: String = "",
    var team_money: String = "",
    var source: ArrayList<SourceBean> = arrayListOf()
) {
    /** The amount a settlement got from one source (platform). */
    data class SourceBean(var title: String = "", var money: String = "")
}
