package com.ixsato.tangguo.bean

import java.io.Serializable

/**
 * A commission order; status -1 invalid, 0 paid, 1 settled, 2 in dispute, 3 violation; times in
 * Unix seconds. As a red pocket: order_type 0 help not started, 1 helping (bb_use_num of bb_num
 * friends), 2 a friend's order this user helped (headimg, nickname, cc_get_money).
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
    var gtype: Int = 0,
    var site_type: Int = 0,
    var order_type: Int = 0,
    var end_time: Long = 0,
    var bb_num: Int = 0,
    var bb_use_num: Int = 0,
    var bb_money: String = "",
    var bb_use_money: String = "",
    var cc_get_money: String = "",
    var headimg: String = "",
    var nickname: String = ""
) : Serializable {
    /** The kind of list or page the order opens, and its data. */
    var type: String = ""
    var data: String = ""

    /** The order's image and icon, its payment deadline (Unix seconds), and the end of its use. */
    var img: String = ""
    var icon: String = ""
    var pay_endtime: Long = 0
    var use_end: String = ""

    /**
     * A shop order's buyer (whether a returning customer: user_type 1), the times of its steps by
     * name, and its delivery (mobile, address, the sender's address) and goods (sku, unit price,
     * count, coupon).
     */
    var user_type: Int = 0
    var time_list: LinkedHashMap<String, String> = linkedMapOf()
    var mobile: String = ""
    var province: String = ""
    var city: String = ""
    var county: String = ""
    var address: String = ""
    var send_adddress: String = ""
    var sku: String = ""
    var price: Double = 0.0
    var num: Int = 0
    var coupon_money: Double = 0.0

    /** A shop order's times of payment, dispatch and receipt (Unix seconds), site, subsidy and tracking page. */
    var pay_time: Long = 0
    var send_time: Long = 0
    var collect_time: Long = 0
    var site: Int = 0
    var user_subsidy_money: String = ""
    var send_url: String = ""

    /** As the filter of the shop's order list (posted on the EventBus): a keyword and two months. */
    var keyWord: String = ""
    var startTime: Int = 0
    var endTime: Int = 0
}
