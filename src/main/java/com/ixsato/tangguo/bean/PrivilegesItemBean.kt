package com.ixsato.tangguo.bean

import java.io.Serializable

/**
 * A voucher that can be bought: its product id, titles, image, price and promotion price (yuan),
 * discount, description (remark, HTML) and status (0 on sale).
 */
data class PrivilegesItemBean(
    var product_id: String = "",
    var title: String = "",
    var c_title: String = "",
    var img: String = "",
    var price: Double = 0.0,
    var promotion_price: Double = 0.0,
    var discount: String = "",
    var remark: String = "",
    var status: Int = 0
) : Serializable
