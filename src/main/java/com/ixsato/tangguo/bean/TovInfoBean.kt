package com.ixsato.tangguo.bean

/**
 * A voucher product, or a bought voucher order: its titles (class, c_title), images, price and
 * promotion price, tips, description (remark, HTML), what was paid, until when it can be used, and
 * its cards.
 */
data class TovInfoBean(
    var id: Int = 0,
    var title: String = "",
    var c_title: String = "",
    var class_title: String = "",
    var img: String = "",
    var c_img: String = "",
    var price: String = "0",
    var promotion_price: Double = 0.0,
    var tips: String = "",
    var remark: String = "",
    var pay_price: String = "",
    var use_end: String = "",
    var card_list: ArrayList<Card> = arrayListOf()
) {
    /**
     * A card of the voucher: its kind (0 a code image, 1 a card number...), number, password,
     * bar code and unique code images, and the link that uses it.
     */
    data class Card(
        var card_type: Int = 0,
        var card_no: String = "",
        var card_pwd: String = "",
        var bar_code: String = "",
        var unique_code: String = "",
        var link_url: String = ""
    )
}
