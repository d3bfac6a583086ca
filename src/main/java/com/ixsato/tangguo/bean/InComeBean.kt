package com.ixsato.tangguo.bean

import java.io.Serializable

/**
 * An entry of the income log: its kind, the amount (negative for spending), the balance after it,
 * its remark, the Alipay account it went to, and its time (Unix seconds).
 */
data class InComeBean(
    var typeName: String? = "",
    var money: Double? = 0.0,
    var balance: String? = "",
    var descr: String? = "",
    var alipay_num: String? = "",
    var addtime: Long? = 0
) : Serializable
