package com.ixsato.tangguo.bean

import java.io.Serializable

/**
 * A commission order; status -1 invalid, 0 paid, 1 settled, 2 in dispute, 3 violation; times in
 * Unix seconds.
 */
data class OrderBean(
    var id: Int = 0,
    var trade_id: String = "",
    var pic: String = "",
    var title: String = "",
    var pay_price: String = "",
    var user_money: String = "0",
    var source_name: String = "",
    var status: Int = 0,
    var earning_time: Long = 0,
    var create_time: Long = 0,
    var free: Int = 0,
    var iid: String = "",
    var gtype: Int = 0
) : Serializable
