package com.ixsato.tangguo.bean

/**
 * A fuel station (name, image, platform, price and discount, commission, address, distance in km,
 * position and the page that buys there), or a fuel order (title, state, trade id, fuel type and
 * litres, amount, paid amount, commission, time in Unix seconds).
 */
data class ComeOnBean(
    var name: String = "",
    var pic: String = "",
    var platform_name: String = "",
    var price: String = "",
    var youhui_price: String = "",
    var commission: String = "0",
    var address: String = "",
    var juli: String = "",
    var address_latitude: Double = 0.0,
    var address_longitude: Double = 0.0,
    var detail_url: String = "",
    var title: String = "",
    var status_name: String = "",
    var trade_id: String = "",
    var oil_type: String = "",
    var num: String = "",
    var money: Double = 0.0,
    var pay_money: Double = 0.0,
    var addtime: Long = 0
)
