package com.ixsato.tangguo.bean

import java.io.Serializable

/**
 * A post of the share-material library: its goods (or image), author, time, text and comment.
 */
data class MainShareBean(
    var sid: Int = 0,
    var goods: ArrayList<GoodsInfoBean> = ArrayList(),
    var img: String = "",
    var headimg: String = "",
    var nickname: String = "",
    var start: String = "",
    var title: String = "",
    var click_num: String = "",
    var desc: String = ""
) : Serializable
