package com.ixsato.tangguo.bean

import java.math.BigDecimal

/** The red packets the user made: the user's head, how many and their whole amount. */
data class RedCodeLogBean(
    var avatar: String = "",
    var total: Int = 0,
    var amount: BigDecimal = BigDecimal.ZERO
)
