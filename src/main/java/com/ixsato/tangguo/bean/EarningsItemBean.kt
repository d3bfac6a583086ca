/*
 * Holds one earnings entry whose amounts are strings defaulting to "0", plus an Int order count;
 * Serializable lets it travel whole.
 */
package com.ixsato.tangguo.bean

import java.io.Serializable

data class EarningsItemBean(
    var ownPayNum: String = "0",
    var ownCommission: String = "0",
    var teamPayNum: String = "0",
    var teamCommission: String = "0",
    var teamSubsidyPayNum: String = "0",
    var teamSubsidyCommission: String = "0",
    var title: String = "",
    var ygEarn: String = "0",
    var orderNum: Int = 0
) : Serializable
