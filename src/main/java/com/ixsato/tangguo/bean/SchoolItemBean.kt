package com.ixsato.tangguo.bean

/**
 * A lesson of the school: type 0 an article (opened by id), 2 a video (data_url); how many
 * learned and shared it; read false while it is locked, limit_string saying why.
 */
data class SchoolItemBean(
    var id: Int = 0,
    var type: Int = 0,
    var image: String = "",
    var title: String = "",
    var ck_num: Int = 0,
    var share_num: Int = 0,
    var data_url: String = "",
    var read: Boolean = true,
    var limit_string: String = ""
)
