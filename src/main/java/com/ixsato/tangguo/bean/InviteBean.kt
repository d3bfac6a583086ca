package com.ixsato.tangguo.bean

/** The invite page's entries. */
data class InviteBean(var list: ArrayList<InviteItemBean> = arrayListOf()) {

    /** One entry: its icon, title and description, a corner badge image, and the theme id it opens. */
    data class InviteItemBean(
        var id: String = "",
        var icon: String = "",
        var title: String = "",
        var description: String = "",
        var subscript: String = ""
    )
}
