package com.ixsato.tangguo.bean

/**
 * Generated equals and hashCode compare only these four properties, never inherited JumpCommonBean
 * fields.
 */
data class TabBean(
    var login: Boolean = false,
    var img: String = "",
    var active: String = "",
    var isChecked: Boolean = false
) : JumpCommonBean() {
    /** The page the tab's link opens. */
    var link: String = ""

    /** The tab's image, and its image while selected (drawable resources). */
    var resImg: Int = 0
    var activeResImg: Int = 0
}
