/*
 * Serializable growth data: VIP image, current and total growth counts, and icon entries.
 */
package com.ixsato.tangguo.bean

import java.io.Serializable

data class GrowValueBean(
        var vipImg: String = "",
        var growupNum: Int = 0,
        var growupAll: Int = 0,
        var iconList: ArrayList<GrowValueItemBean> = arrayListOf()
) : Serializable
