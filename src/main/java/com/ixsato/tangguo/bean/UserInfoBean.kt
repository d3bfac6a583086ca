package com.ixsato.tangguo.bean

import com.alibaba.fastjson.annotation.JSONField
import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor. Only union_id
 * may be null; soft_id and growup_num are strings that start as "0". The getters of isAgent and
 * is_team are named as booleans' are, so fastjson (CommonDataManager.userInfo) is given their names.
 */
data class UserInfoBean(
        @get:JSONField(name = "isAgent")
        var isAgent : Int = 0,
        var soft_id : String = "0",
        var uid : Int = 0,
        var nickname : String = "",
        var mobile : String = "",
        var headimg : String = "",
        var name : String = "",
        @get:JSONField(name = "is_team")
        var is_team : Int = 0, //是否为团队
        var money : String = "",
        var union_id : String? = null,
        var wx_account : String = "",
        var invite_code : String = "",
        var alipay_name : String = "",
        var alipay_account : String = "",
        var read_num : Int = 0,
        var growup_num : String = "0",
        var tb_pid : String = "",  // 淘宝PID
        var pdd_id : String = "",  // 拼多多 pid
        var special_id : String = "",
        var relation_id : String = "",
        var relation_show : Int = 0,
        var cart_show : Int=0
) : Serializable {
    /** The user's coins. */
    var integral: Int = 0

    /** The user's membership level (above 1 earns a share of the team's orders). */
    var role: Int = 0
}
