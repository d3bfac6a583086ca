package com.ixsato.tangguo.bean

/**
 * A coupon of the user: its money off, title, the condition of its use, its kind's name, until
 * when it can be used (Unix seconds), a remark, and whether it is chosen.
 */
data class CouponBean(
    var id: String = "",
    var money: String = "",
    var title: String = "",
    var condition: String = "",
    var typeName: String = "",
    var use_end: Long = 0,
    var remark: String = "",
    var isChoosed: Boolean = false
)
