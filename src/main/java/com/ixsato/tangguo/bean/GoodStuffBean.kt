/*
 * Groups one goods record with its related lists, flags and id.
 */
package com.ixsato.tangguo.bean

import java.io.Serializable

/**
 * Every field has a default, so a no-argument constructor exists.
 */
data class GoodStuffBean(
    var goods: GoodsInfoBean = GoodsInfoBean(),
    var watch: String = "",
    var status: Int = 0,
    var content: ArrayList<JumpCommonBean> = ArrayList(),
    var liveData: ArrayList<LiveDataBean> = ArrayList(),
    var freeData: ArrayList<UserInfoBean> = ArrayList(),
    var isFav: Boolean = false,
    var id: Int = 0
) : Serializable
