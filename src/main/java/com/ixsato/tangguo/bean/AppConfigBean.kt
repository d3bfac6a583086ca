package com.ixsato.tangguo.bean

/**
 * The app's settings from the server: the customer-service page, the pay types, the equity card's
 * limit, notice and carousel, the red-code rules, the channel tips, and whether the invite code
 * may be skipped (skip_invite_code) with its text.
 */
data class AppConfigBean(
    var server_url: String = "",
    var payBase: ArrayList<TableItemBean> = arrayListOf(),
    var equity_card_max: Int = 1,
    var equity_card_desc: String = "",
    var equityProjectorAd: ArrayList<AdItemBean> = arrayListOf(),
    var redcode_rule: String = "",
    var channel_tips: ChannelTips = ChannelTips(),
    var skip_invite_code: Boolean = false,
    var skip_invite_code_desc: String = ""
) {
    /** The tutorial of each platform's page (tb, jd, pdd, vip, sn). */
    data class ChannelTips(
        var tb: Tip = Tip(),
        var jd: Tip = Tip(),
        var pdd: Tip = Tip(),
        var vip: Tip = Tip(),
        var sn: Tip = Tip()
    )

    /** A tutorial's title and page. */
    data class Tip(var title: String = "", var url: String = "")
}
