package com.ixsato.tangguo.bean

/**
 * Generated equals and hashCode use only these four fields, ignoring properties inherited from
 * JumpCommonBean.
 */
data class AdItemBean(

    var small_title: String = "",
    var img: String = "",
    var bg_data: String = "",
    var time: String = ""

):JumpCommonBean()
