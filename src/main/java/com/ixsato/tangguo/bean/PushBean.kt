package com.ixsato.tangguo.bean

import java.io.Serializable

/**
 * 推送
 */
data class PushBean(
        var user_id: String? = null,
        var activity: String? = null, //活动
        var invite: String? = null, //拉新活动
        var capital: String? = null, //提现
        var order: String? = null,//订单
        var college: String? = null//通知

) : Serializable
