package com.ixsato.tangguo.bean

import java.math.BigDecimal

/** A red packet the user opened (type 1 a random share): whose it was and what it gave. */
data class RedCodeLogPageBean(
    var type: Int = 0,
    var avatar: String = "",
    var nickname: String = "",
    var amount: BigDecimal = BigDecimal.ZERO
)
