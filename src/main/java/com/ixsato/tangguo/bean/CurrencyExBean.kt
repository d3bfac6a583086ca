package com.ixsato.tangguo.bean

/**
 * The coin exchange: the coin-to-yuan ratio and its description, the limit and its description,
 * the text shown when the exchange is limited (limitTips), the rules, the kind of record it logs,
 * and the amounts (coins) that can be exchanged.
 */
data class CurrencyExBean(
    var ratio: String = "0",
    var ratioDesc: String = "",
    var limitDesc: String = "",
    var limitTips: String = "",
    var rule: String = "",
    var logType: Int = 0,
    var list: ArrayList<Int> = arrayListOf()
)
