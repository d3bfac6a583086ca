/*
 * Holds one balance entry: its type label, credit time and amount.
 */
package com.ixsato.tangguo.bean

data class BalanceBean(
    var id: Int = 0,
    var typeName:String = "",
    var addtime: Long = 0L,//到账时间
    var money: Double = 0.0
)
