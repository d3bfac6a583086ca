package com.ixsato.tangguo.bean

import java.io.Serializable

/** A gift bought with coins: its id, title, description, coin cost (integral), cash price and redeemed count. */
data class GiftBean(
    var id: Int = 0,
    var title: String = "",
    var desc: String = "",
    var integral: Int = 0,
    var price: String = "",
    var use_num: Int = 0
) : Serializable
