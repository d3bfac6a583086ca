package com.ixsato.tangguo.bean

import java.io.Serializable

/** An equity card's offer. */
class EquityInfoVideoBean {

    /** A price of the card: its id, titles (c_title, title), tips, official price and promotion price. */
    data class PriceBean(
        var id: Int = 0,
        var c_title: String = "",
        var title: String = "",
        var tips: String = "",
        var price: Double = 0.0,
        var promotion_price: Double = 0.0
    ) : Serializable
}
