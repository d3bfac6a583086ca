package com.ixsato.tangguo.bean

import java.io.Serializable

/**
 * A team member's orders and commission today, this month and last month (user/teamprofit).
 */
data class UserOrderBean(
    var todayPayNum: Int = 0,
    var todayCommission: String = "",
    var thisMonthPayNum: Int = 0,
    var thisMonthCommission: String = "",
    var lastMonthPayNum: Int = 0,
    var lastMonthCommission: String = "",
    var userNum: Int = 0,
    var reg_time: Int = 0
) : Serializable
