/*
 * Holds three earnings amounts, each kept as a string defaulting to empty.
 */
package com.ixsato.tangguo.bean

data class EarningsBean(
    var moneyAll: String = "",
    var moneyReach: String = "",
    var money: String = ""
)
