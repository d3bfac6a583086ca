package com.ixsato.tangguo.bean

import java.io.Serializable

/** A privileges category: its title, its count text, and its items. */
data class PrivilegesBean(
    var class_title: String = "",
    var class_num: String = "",
    var list: ArrayList<AdItemBean> = arrayListOf()
) : Serializable
