package com.ixsato.tangguo.bean

import java.io.Serializable

/**
 * A settlement record of user/earning.
 */
data class SettleDetailBean(
    var addtime: Int = 0,
    var earning_date: String = "",
    var earning_money: String = "",
    var user_money: String = "",
    var team_money: String = "",
    var teams_money: String = "",
    var taobao_money: String = "",
    var alipay_money: String = ""
) : Serializable
