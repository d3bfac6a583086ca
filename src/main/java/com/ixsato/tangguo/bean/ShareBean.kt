/*
 * Holds the data for sharing one item (titles, texts, commission values, link and pictures) as one
 * serializable value.
 */
package com.ixsato.tangguo.bean

import java.io.Serializable

/**
 * Every field defaults to empty, and only remark may be null.
 */
data class ShareBean(
    var commission_money: String = "",
    var remark: String? = "",
    var commission: String = "",
    var link: String = "",
    var pic: String = "",
    var no: String = "",
    var all: String = "",
    var desc: String = "",
    var title: String = "",
    var content: ArrayList<HashMap<String, String>> = arrayListOf(),
    var pic_list: ArrayList<String> = arrayListOf(),
    var share_title: String = "",
    var share_content: String = ""
) : Serializable
