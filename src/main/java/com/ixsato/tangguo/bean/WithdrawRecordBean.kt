package com.ixsato.tangguo.bean

import java.io.Serializable

/**
 * A withdrawal: status "-1" rejected (descr says why), "0" under review, "1" paid to alipay_num.
 */
data class WithdrawRecordBean(var status: String = "0", var descr: String = "", var alipay_num: String = "", var addtime: String = "0", var money: String = "") : Serializable
