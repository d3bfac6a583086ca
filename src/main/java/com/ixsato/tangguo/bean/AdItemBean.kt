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

):JumpCommonBean() {
    /** The top image, a tip badge and the button's text of an ad shown as a card. */
    var top_img: String = ""
    var tips: String = ""
    var btnText: String = ""
}
